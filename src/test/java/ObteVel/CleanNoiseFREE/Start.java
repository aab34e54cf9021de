/*
 * Launches the app as a launcher would, with every log line printed to standard output and five
 * seconds of looper time run so the splash and the screen build happen. Nothing is asserted; the
 * test exists to watch the log.
 */
package ObteVel.CleanNoiseFREE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android's launcher does and prints its log: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Set before the launch, so that the lines logged during creation are printed too.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ObteVel.CleanNoiseFREE");
        // The activity class is taken from the launcher intent's component, so this starts
        // whichever activity that intent names.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
