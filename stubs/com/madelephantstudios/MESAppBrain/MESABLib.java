// A plain stand-in for the AppBrain ads library for B4A: there is no ad network here, so each call
// only logs that it was reached.
package com.madelephantstudios.MESAppBrain;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class MESABLib {
    public void initialise(BA ba) {
        Common.Log("AppBrain stand-in: initialised");
    }

    public void alwaysShowInterstitial(BA ba) {
        Common.Log("AppBrain stand-in: interstitial");
    }

    public void showOfferWall(BA ba) {
        Common.Log("AppBrain stand-in: offer wall");
    }
}
