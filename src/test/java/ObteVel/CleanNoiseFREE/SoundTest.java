/*
 * Checks sound playback on top of App's launch: which asset a page plays, with and without the
 * favourites filter, and a sound that fails to load. It also checks the alarm and sleep timers set
 * through the time dialog and run on looper time, and that both timers and the dialog respect a
 * pause. The play button and its image are checked along the way.
 */
package ObteVel.CleanNoiseFREE;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends App {
    @Test
    public void playPlaysThePageSoundAndStopsIt() throws Exception {
        // Page 3 plays the fourth sound, whose asset name starts with 04; the match is by asset
        // offset, as built in App.
        app._pager.getObject().setCurrentItem(3);
        app._imvplay.getObject().performClick();
        assertEquals(sound("04-storm.ogg"), lastSound);
        assertTrue(app._player.IsPlaying());
        assertTrue(shows(app._imvplay, "botonon.png"));

        app._imvplay.getObject().performClick();
        assertFalse(app._player.IsPlaying());
        assertTrue(shows(app._imvplay, "botonoff.png"));
    }

    @Test
    public void withTheFilterOnPlayPlaysTheFavouriteShown() throws Exception {
        // With favourites 6 and 10, filtered page 1 is original page 10. Its asset name starts
        // with 11, which shows the filter's index mapping reaches the player.
        for (int page : new int[] { 6, 10 }) {
            app._pager.getObject().setCurrentItem(page);
            app._imvestrella[page].getObject().performClick();
        }
        menu("Show Favorites/All");
        main.mostCurrent._pager.getObject().setCurrentItem(1);
        main.mostCurrent._imvplay.getObject().performClick();
        assertEquals(sound("11-fireplace.ogg"), lastSound);
    }

    @Test
    public void aSoundThatCannotBeLoadedIsLoggedAndTheAppGoesOn() throws Exception {
        // This provider knows no source, so every load fails. The test expects main to log an
        // error, leave the player stopped and keep handling swipes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        app._imvplay.getObject().performClick();
        assertTrue(logged("Error: Could not open and play sound file"));
        assertFalse(app._player.IsPlaying());
        app._pager.getObject().setCurrentItem(1);
        assertEquals("Music Box", app._lbl.getObject().getText().toString());
    }

    @Test
    public void theAlarmRingsAtItsTimeAndStopsWhenPressed() throws Exception {
        // A time of 0:00 leaves the alarm off.
        answerTime(0, 0);
        app._imvalarm.getObject().performClick();
        assertEquals("Alarm not activated", ShadowToast.getTextOfLatestToast());

        // A 10-minute sleep timer is set before a 5-minute alarm, so the test can show that the
        // alarm cancels it.
        answerTime(0, 10);
        app._imvsleep.getObject().performClick();
        answerTime(0, 5);
        app._imvalarm.getObject().performClick();
        assertEquals("Alarm will start in 5 Minutes", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(app._imvalarm, "alarmon.png"));
        app._imvplay.getObject().performClick();

        // When the alarm fires after 5 minutes, it plays the buzz, turns the play button off and
        // clears the sleep timer. At 11 minutes in all, past the 10-minute sleep time, the sound
        // is still playing.
        idle(Duration.ofMinutes(5));
        assertEquals("Alarm time!", ShadowToast.getTextOfLatestToast());
        assertEquals(sound("sound-buzz.ogg"), lastSound);
        assertTrue(app._player.IsPlaying());
        assertTrue(shows(app._imvplay, "botonoff.png"));
        assertTrue(shows(app._imvsleep, "sleepoff.png"));
        idle(Duration.ofMinutes(6));
        assertTrue(app._player.IsPlaying());

        // A second press on the alarm button while it rings stops the sound.
        app._imvalarm.getObject().performClick();
        assertEquals("Alarm Stopped", ShadowToast.getTextOfLatestToast());
        assertFalse(app._player.IsPlaying());
    }

    @Test
    public void theSleepTimerStopsTheSound() throws Exception {
        answerTime(0, 0);
        app._imvsleep.getObject().performClick();
        assertEquals("Sleep timer not activated", ShadowToast.getTextOfLatestToast());

        // 1 hour 2 minutes is announced as 1 × 60 + 2 = 62 minutes. Playback lasts through minute
        // 61 and stops at minute 62.
        answerTime(1, 2);
        app._imvsleep.getObject().performClick();
        assertEquals("Going to sleep in 62 Minutes", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(app._imvsleep, "sleepon.png"));
        app._imvplay.getObject().performClick();
        idle(Duration.ofMinutes(61));
        assertTrue(app._player.IsPlaying());
        idle(Duration.ofMinutes(1));
        assertEquals("Sleeping", ShadowToast.getTextOfLatestToast());
        assertFalse(app._player.IsPlaying());
        assertTrue(shows(app._imvsleep, "sleepoff.png"));
        assertTrue(shows(app._imvplay, "botonoff.png"));
    }

    /**
     * The 90 seconds paused are longer than the 1-minute timer, yet the sound plays on, so time
     * paused is not counted toward firing. After resume, the timer fires within 30 seconds.
     */
    @Test
    public void timersWaitWhileTheAppIsPaused() throws Exception {
        answerTime(0, 1);
        app._imvsleep.getObject().performClick();
        app._imvplay.getObject().performClick();
        c.pause();
        idle(Duration.ofSeconds(90));
        assertTrue(app._player.IsPlaying());
        c.resume();
        idle(Duration.ofSeconds(30));
        assertEquals("Sleeping", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausingClosesAnOpenDialog() throws Exception {
        // Posted so it runs inside the time dialog's modal loop. Pausing there is expected to
        // close the dialog with no button pressed, which main reports as not activated. The resume
        // lets the test go on.
        new Handler(Looper.getMainLooper()).post(() -> c.pause().resume());
        app._imvalarm.getObject().performClick();
        assertEquals("Alarm not activated", ShadowToast.getTextOfLatestToast());
    }
}
