/*
 * Clicks each options-menu item of a launched main. For the store and browser items it checks the
 * intent started and the toast shown when no activity can take it. It also checks the share
 * chooser and the log lines. Exit and Back are checked against the player, the activity and the
 * process. Each test starts from App's launch.
 */
package ObteVel.CleanNoiseFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends App {
    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls see consecutive
     * starts.
     */
    private Intent opened(String menuItem) {
        menu(menuItem);
        return shadowOf(app).getNextStartedActivity();
    }

    private void noAppFor(String menuItem, String toast) {
        // With checking on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent. That drives main into the branch that shows the error toast. The
        // setting stays on for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(menuItem);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsAndMoreAppsOpenTheMarket() {
        Intent pro = opened("Remove Ads");
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals(Uri.parse("market://details?id=ObteVel.CleanNoise"), pro.getData());
        assertEquals(Uri.parse("market://search?q=pub:AcmeApps"), opened("More Apps by me").getData());

        noAppFor("Remove Ads", "Could not start Google Play Market. Is it installed?");
        // Both expected toasts have the same text. Without this reset, the second assert could
        // pass on the first toast alone.
        ShadowToast.reset();
        noAppFor("More Apps by me", "Could not start Google Play Market. Is it installed?");
    }

    @Test
    public void releaseNotesAndVisitOpenTheBrowser() {
        Intent notes = opened("Release Notes");
        assertEquals(Intent.ACTION_VIEW, notes.getAction());
        assertEquals(Uri.parse("http://goo.gl/SfyMw"), notes.getData());
        assertEquals(Uri.parse("http://www.acmeapps.example"), opened("Visit Acme Apps").getData());

        // No reset is needed here because the two expected texts differ.
        noAppFor("Release Notes", "Error: Could not open browser to show the Release Notes");
        noAppFor("Visit Acme Apps", "Error: Could not open browser");
    }

    @Test
    public void shareOffersAChooser() {
        Intent chooser = opened("Share this App!");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        // Only the start of the shared text is fixed by the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("You will like 'Clean Noise Free' !"));
    }

    @Test
    public void freeAppsShowsTheOfferWall() {
        menu("Free Apps & Games");
        assertTrue(logged("AppBrain stand-in: offer wall"));
    }

    @Test
    public void exitStopsTheSoundAndEndsTheApp() {
        // Playback is started first, so the test can show that Exit stops it.
        app._imvplay.getObject().performClick();
        menu("Exit");
        assertFalse(app._player.IsPlaying());
        assertTrue(logged("AppBrain stand-in: interstitial"));
        assertTrue(app.isFinishing());
        // ShadowProcess records the kill instead of ending the JVM; Common.ExitApplication kills
        // the process's own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backStopsTheSoundAndClosesTheApp() {
        app._imvplay.getObject().performClick();
        // Both halves of a key press are sent, so Back is seen whether main reacts on key down or
        // key up.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(app._player.IsPlaying());
        assertTrue(logged("AppBrain stand-in: interstitial"));
        assertTrue(app.isFinishing());
        // The pause comes after finishing, so the logged line reports UserClosed = true.
        // ScreenTest sees false after an ordinary pause.
        c.pause();
        assertTrue(logged("** Activity (main) Pause, UserClosed = true **"));
    }
}
