/*
 * Base fixture for Robolectric tests of main. Before each test it resets main's static first-start
 * state and makes every media player load succeed with a 36,000,000 ms (ten-hour) length while
 * recording the source. It then launches main from the launcher intent and runs five seconds of
 * main-looper time, so the screen is built when the test body starts. The static helpers drive and
 * inspect the launched app: the options menu, the time dialog, bitmaps compared with assets,
 * sounds identified by asset, the B4A log and the pager's page count. Subclasses use c and app;
 * ScreenTest calls the helpers and newProcess itself.
 */
package ObteVel.CleanNoiseFREE;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TimePicker;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Plays the phone and its user for the tests; a test class that extends it starts each test launched. */
abstract class App {
    /**
     * Set by the media info provider each time a player loads a source. Tests compare it with
     * sound(asset) to learn which file was played last.
     */
    static DataSource lastSound;
    /**
     * Kept so that tests can pause, resume or destroy the same activity that app refers to.
     */
    ActivityController<main> c;
    main app;

    /**
     * Order matters here: newProcess must run before launch, so that main starts as on a first run
     * and the provider is in place before any player loads a sound.
     */
    @Before
    public void start() throws Exception {
        newProcess();
        c = launch();
        app = c.get();
    }

    /** A new process: main's static state as at a first start; the phone knows every sound. */
    static void newProcess() throws Exception {
        // Static fields survive from one test to the next in the same sandbox. Without these three
        // lines, a later launch would not start as a first one. Reflection is used because
        // processGlobalsRun is not reachable from this class.
        main.isFirst = true;
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        // Turns each asset file descriptor into a DataSource keyed by its start offset, so each
        // asset gets its own comparable key. sound() builds the same key from the asset's name,
        // which is how lastSound is matched to a file.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Reporting a ten-hour length with no preparation delay keeps a started sound playing
        // through the long idles in SoundTest, such as 61 minutes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            lastSound = ds;
            return new ShadowMediaPlayer.MediaInfo(36_000_000, 0);
        });
    }

    /**
     * The intent a launcher would send; ScreenTest checks that its component is main.
     */
    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ObteVel.CleanNoiseFREE");
    }

    /** Starts main from the launcher and waits past the splash. */
    static ActivityController<main> launch() {
        // setup() runs create, start and resume. The five seconds of looper time then run main's
        // delayed posts: ScreenTest finds the splash still up at 3 s and gone at 5 s.
        ActivityController<main> c = Robolectric.buildActivity(main.class, launcherIntent()).setup();
        idle(Duration.ofSeconds(5));
        return c;
    }

    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * A fresh menu is built on each call, so its size reflects what main adds at that moment.
     * mostCurrent is used instead of app so the helper still works after a relaunch.
     */
    static RoboMenu menu() {
        RoboMenu m = new RoboMenu(main.mostCurrent);
        main.mostCurrent.onCreateOptionsMenu(m);
        return m;
    }

    /**
     * Matches the item's exact title; the click runs main's handler at once.
     */
    static void menu(String title) {
        menu().findMenuItem(title).click();
    }

    /** Has the next time dialog answered with hours:minutes and its Set button. */
    static void answerTime(int hours, int minutes) {
        // The answer is posted rather than run now because the dialog does not exist yet. The
        // click that opens it blocks in Msgbox.showModal's loop, which handles this message while
        // the dialog is showing. So call this before the click. The positive button is the one
        // whose value TimeDialog.Show treats as a set time.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            TimePicker picker = (TimePicker) shadowOf(d).getView();
            picker.setHour(hours);
            picker.setMinute(minutes);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
    }

    /**
     * Compares, pixel by pixel, the bitmap on the view with a fresh load of the asset. A drawable
     * that is not a BitmapDrawable throws ClassCastException.
     */
    static boolean shows(ImageViewWrapper v, String asset) throws Exception {
        return ((BitmapDrawable) v.getObject().getDrawable()).getBitmap()
                .sameAs(Common.LoadBitmap(File.getDirAssets(), asset).getObject());
    }

    /**
     * Builds the key the same way as the transform in newProcess, from the asset's start offset,
     * so equals matches a played asset. try-with-resources closes the descriptor.
     */
    static DataSource sound(String asset) throws Exception {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            return DataSource.toDataSource(String.valueOf(fd.getStartOffset()));
        }
    }

    /**
     * Needs an exact whole-message match under the tag "B4A", the tag that Common.Log writes with.
     */
    static boolean logged(String line) {
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(line));
    }

    /**
     * The adapter's count: 23 with every page shown, and the number of favourites while the filter
     * is on.
     */
    static int pages() {
        return main.mostCurrent._pager.getObject().getAdapter().getCount();
    }
}
