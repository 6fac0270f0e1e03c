package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The host's part of a phone under Robolectric: it starts the activities and services the app asks
 * for, runs the main looper (delayed posts included) while replies arrive from the local back end,
 * and keeps the screen in front. Used by the start (StartApp) and by the tests.
 */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int serviceStarts;

    public Phone() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Starts the manifest's LAUNCHER activity, as the home screen does. */
    public Activity launchApp() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent names in front of the current one. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) current().pause().stop();
            dropFinished(stack.size() - 1);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.destroy();
                stack.clear();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen goes off: the activity in front is paused and stopped. */
    public void screenOff() {
        current().pause().stop();
    }

    /** The screen comes on again: the activity in front restarts and resumes. */
    public void screenOn() {
        current().restart().resume();
    }

    public Activity top() {
        return stack.isEmpty() ? null : current().get();
    }

    private ActivityController<? extends Activity> current() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Runs the app until the condition holds for the screen in front (or the timeout passes): main
     * looper tasks, started services, started activities and finished ones, in the order they come.
     */
    public boolean runUntil(Predicate<Activity> done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            boolean moved = step();
            if (top() != null && done.test(top())) return true;
            if (System.currentTimeMillis() > end) return false;
            if (!moved) sleep();
        }
    }

    /** Runs everything pending, waiting a little for replies, until nothing moves. */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 10000;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            if (step()) quiet = 0; else { quiet++; sleep(); }
        }
    }

    private boolean step() {
        boolean moved = false;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (!looper.isIdle() || looper.getNextScheduledTaskTime().toMillis() > 0) {
            looper.runToEndOfTasks();
            moved = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            moved = true;
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) start(next);
            moved = true;
        }
        while (!stack.isEmpty() && current().get().isFinishing()) {
            current().pause().stop().destroy();
            stack.remove(stack.size() - 1);
            if (!stack.isEmpty()) current().restart().resume();
            moved = true;
        }
        return dropFinished(stack.size() - 2) || moved;
    }

    /** Destroys the finished activities from index i down (they no longer exist on a phone). */
    private boolean dropFinished(int i) {
        boolean dropped = false;
        for (; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
                dropped = true;
            }
        }
        return dropped;
    }

    /** Destroys the activities still open (the end of a test), so no later test sees them. */
    public void close() {
        boolean top = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            try {
                if (top) c.pause().stop();
                c.destroy();
            } catch (RuntimeException e) {
                // an activity failing to close must not fail the test that has ended
            }
            top = false;
        }
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, ++serviceStarts);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves what the screen in front shows as a PNG and gives the file. */
    public File screenshot(File dir, String name) throws IOException {
        View root = top().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080, height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
