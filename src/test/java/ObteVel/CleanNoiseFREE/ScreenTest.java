/*
 * Tests the screen's life: the splash and then the built screen, banner sizes by screen width,
 * restoring the page after pause and on a second start, and swiping. It also covers favourites and
 * the favourites filter, and reads both back after a simulated process restart. It does not extend
 * App, so each test chooses when to launch; it calls newProcess first and uses App's static
 * helpers.
 */
package ObteVel.CleanNoiseFREE;

import static ObteVel.CleanNoiseFREE.App.*;
import static org.junit.Assert.*;

import android.view.View;

import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    @Before
    public void firstStart() throws Exception {
        newProcess();
    }

    @Test
    public void launchShowsTheSplashThenBuildsTheScreen() throws Exception {
        // The launcher intent must name main, or every launch helper would start another activity.
        assertEquals(main.class.getName(), launcherIntent().getComponent().getClassName());
        ActivityController<main> c = Robolectric.buildActivity(main.class, launcherIntent()).setup();
        // At 3 s of looper time the splash is still shown and the pager is not yet built. Two more
        // seconds (5 s in all) and both have changed, so the screen is built between those points.
        idle(Duration.ofSeconds(3));
        main app = c.get();
        assertEquals(View.VISIBLE, app._imvpresentacion.getObject().getVisibility());
        assertFalse(app._pager.IsInitialized());

        idle(Duration.ofSeconds(2));
        assertEquals(View.GONE, app._imvpresentacion.getObject().getVisibility());
        assertEquals(23, pages());
        assertEquals("Train Trundle", app._lbl.getObject().getText().toString());
        assertTrue(shows(app._imvestrella[0], "star2.png"));
        assertTrue(shows(app._imvplay, "botonoff.png"));
        // With Robolectric's default 320×470 dp screen at scale 1, the banner is 320×50. Its top
        // is 470 − 50 = 420, which puts it flush with the bottom edge.
        assertEquals(320, app._ad.getWidth());
        assertEquals(50, app._ad.getHeight());
        assertEquals(470 - 50, app._ad.getObject().getTop());
        // The ad load fails with "No ad network", and the test expects main to log that text after
        // "failed: ".
        assertTrue(logged("failed: No ad network"));
        assertEquals(8, menu().size());

        // The page is stored in the static _lastpage on pause. After resume, it comes back only
        // once 10 ms of looper time have run, so the restore is posted.
        app._pager.getObject().setCurrentItem(4);
        c.pause();
        assertTrue(logged("** Activity (main) Pause, UserClosed = false **"));
        assertEquals(4, main._lastpage);
        c.resume();
        idle(Duration.ofMillis(10));
        assertEquals(4, app._pager.getCurrentPage());

        // A full teardown and a new activity without newProcess counts as a repeat start in the
        // same process. Only 100 ms of idle is run, far below the splash's 3–5 s, yet all 23 pages
        // must exist, so the screen is built without the splash wait. The expected log line marks
        // that path.
        c.pause().stop().destroy();
        main again = Robolectric.buildActivity(main.class, launcherIntent()).setup().get();
        idle(Duration.ofMillis(100));
        assertTrue(logged("acnft"));
        assertEquals(23, pages());
        assertSame(again, main.mostCurrent);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aWideScreenGetsTheLeaderboard() {
        launch();
        assertEquals(728, main.mostCurrent._ad.getWidth());
        assertEquals(90, main.mostCurrent._ad.getHeight());
    }

    @Test
    public void swipingFollowsWithTheTitleAndStopsTheSound() throws Exception {
        launch();
        main app = main.mostCurrent;
        app._imvplay.getObject().performClick();
        assertTrue(app._player.IsPlaying());
        // Passing false skips the smooth scroll, so the page change and its callbacks happen at
        // once. Page 0 is two pages from page 2, beyond the default offscreen limit of one. That
        // is why its view is destroyed and logged.
        app._pager.getObject().setCurrentItem(2, false);
        assertEquals("Meadow", app._lbl.getObject().getText().toString());
        assertFalse(app._player.IsPlaying());
        assertTrue(shows(app._imvplay, "botonoff.png"));
        assertTrue(logged("Page destroyed 0"));
    }

    @Test
    public void theStarMarksAFavouriteThatTheNextLaunchReadsBack() throws Exception {
        // Star views are indexed by page, so the star of page 3 is clicked on page 3.
        launch().get()._pager.getObject().setCurrentItem(3);
        main.mostCurrent._imvestrella[3].getObject().performClick();
        assertEquals("Added to favorite list", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(main.mostCurrent._imvestrella[3], "star.png"));
        // The choice is written at once to the internal file "__fav" as a list in which index 3
        // holds "1".
        assertEquals("1", File.ReadList(File.getDirInternal(), "__fav").Get(3));

        main.mostCurrent._imvestrella[3].getObject().performClick();
        assertEquals("Removed from favorite list", ShadowToast.getTextOfLatestToast());
        assertEquals("0", File.ReadList(File.getDirInternal(), "__fav").Get(3));
        // A third click marks the page again, so the relaunch below has a favourite to read back.
        main.mostCurrent._imvestrella[3].getObject().performClick();

        // newProcess plus launch stands for a process restart; _favorites is expected to be
        // reloaded from the file, while the unmarked page 2 keeps the empty star.
        newProcess();
        launch();
        assertEquals("1", main._favorites.Get(3));
        assertTrue(shows(main.mostCurrent._imvestrella[3], "star.png"));
        assertTrue(shows(main.mostCurrent._imvestrella[2], "star2.png"));
    }

    @Test
    public void theFilterShowsOnlyFavouritesUntilTheLastIsUnmarked() throws Exception {
        launch();
        menu("Show Favorites/All");
        // With no favourite marked, the filter refuses to turn on and all 23 pages stay.
        assertEquals("No favorites selected. Filter not activated", ShadowToast.getTextOfLatestToast());
        assertEquals(23, pages());

        for (int page : new int[] { 2, 5, 9 }) {
            main.mostCurrent._pager.getObject().setCurrentItem(page);
            main.mostCurrent._imvestrella[page].getObject().performClick();
        }
        menu("Show Favorites/All");
        assertEquals("Filter activated. Showing only selected favorites", ShadowToast.getTextOfLatestToast());
        // With favourites 2, 5 and 9, the filtered pager has 3 pages. _translateindex maps a
        // filtered page back to its original page: filtered page 1 is 5, the second of 2, 5, 9.
        assertEquals(3, pages());
        assertEquals(8, menu().size());
        assertEquals("1", File.ReadString(File.getDirInternal(), "__filter"));
        assertEquals(5, main._translateindex(1));

        // The filter state is read back from "__filter" after a restart. Filtered page 1 therefore
        // shows the title of original page 5.
        newProcess();
        launch();
        assertEquals("1", main._filterstate);
        assertEquals(3, pages());
        main.mostCurrent._pager.getObject().setCurrentItem(1);
        assertEquals("River", main.mostCurrent._lbl.getObject().getText().toString());

        // While filtered, star indexes are filtered pages. This click unmarks original page 5,
        // leaving 2 and 9, so 2 pages remain.
        main.mostCurrent._imvestrella[1].getObject().performClick();
        assertEquals("Updating filter with new selection", ShadowToast.getTextOfLatestToast());
        assertEquals("0", main._favorites.Get(5));
        assertEquals(2, pages());
        // Unmarking the remaining two (filtered 1, now original 9, then filtered 0, original 2)
        // removes the last favourite. That turns the filter off and all 23 pages return.
        main.mostCurrent._imvestrella[1].getObject().performClick();
        main.mostCurrent._imvestrella[0].getObject().performClick();
        assertEquals("0", main._filterstate);
        assertEquals(23, pages());
    }
}
