package host;

import android.app.Activity;

import com.zaltedex.sciencehindi_class_10.MainActivity;

import localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the local back end up, the Application made from the manifest, the LAUNCHER
 * activity started, the app run until the home screen shows; a PNG of each screen reached is saved
 * under target/screens. Not a test of the app: surefire leaves it out unless named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        LocalBackend backend = LocalBackend.start(18765);
        try {
            Phone phone = new Phone();
            File dir = new File("target/screens");
            phone.launchApp();
            Activity[] seen = {null};
            int[] count = {0};
            boolean home = phone.runUntil(activity -> {
                if (activity != seen[0]) {
                    seen[0] = activity;
                    try {
                        System.out.println("screen: " + phone.screenshot(dir, ++count[0] + "-" + activity.getClass().getSimpleName()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                return activity instanceof MainActivity;
            }, 60000);
            phone.settle();
            System.out.println("home screen: " + phone.screenshot(dir, "home").getAbsolutePath());
            if (!home) throw new AssertionError("the home screen did not show");
        } finally {
            backend.stop();
        }
    }
}
