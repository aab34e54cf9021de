// Stands in for B4A's Label.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName) {
        init(ba, eventName, new TextView(ba.context));
    }

    public void setText(Object text) {
        view.setText(String.valueOf(text));
    }

    public void setTextSize(float size) {
        view.setTextSize(size);
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }

    public void setGravity(int gravity) {
        view.setGravity(gravity);
    }

    public void setTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
