// Stands in for the CustomToast library for B4A: a real toast at the gravity asked.
package com.rootsoft.customtoast;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class CustomToast {
    private Context context;

    public void Initialize(BA ba) {
        context = ba.context;
    }

    /** A toast can only be short or long: durations past the short one's 2 s show it long. */
    public void Show(String text, int durationMs, int gravity, int xOffset, int yOffset) {
        Toast t = Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        t.setGravity(gravity, xOffset, yOffset);
        t.show();
    }
}
