// Stands in for B4A's Common keywords: the members main.java calls.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.os.Process;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.Random;

public class Common {
    public static final Object Null = null;
    private static final Random random = new Random();

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.layout.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.layout.getHeight() * percent / 100);
    }

    public static int DipToCurrent(int length) {
        return (int) (length * BALayout.deviceScale);
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    /** A random whole number from min to max - 1. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    /** The object whose event is being raised. */
    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    public static void ExitApplication() {
        BA ba = BA.processShared.activityBA == null ? null : BA.processShared.activityBA.get();
        if (ba != null)
            ba.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
