// A plain stand-in for B4A's AdMob banner: a blank view of the size that AddView gives it. There is no
// ad network here, so LoadAd always fails, as a phone that reaches none would.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final String SIZE_IAB_BANNER = "468x60";
    public static final String SIZE_IAB_LEADERBOARD = "728x90";
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName, String publisherId) {
        Initialize2(ba, eventName, publisherId, "320x50");
    }

    public void Initialize2(BA ba, String eventName, String publisherId, String size) {
        this.ba = ba;
        this.eventName = eventName;
        init(ba, eventName, new View(ba.context));
    }

    public void LoadAd() {
        BA.handler.post(() -> ba.raiseEvent(this, eventName + "_failedtoreceivead", "No ad network"));
    }
}
