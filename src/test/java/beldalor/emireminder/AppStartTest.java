/*
 * Runs the app's launch from end to end under Robolectric. First it starts AppServer on a local
 * port and puts its address in system properties. Then it does the host's work: it creates the
 * lifecycle provider and starts the launcher activity from the package's launch intent. It answers
 * any permission request with grants and advances the main looper until the splash screen starts
 * the next activity. That activity must be Sky_First_screen. show creates each activity, lets the
 * work it posted finish, draws it at 480 x 800 and saves it as a PNG.
 */
package beldalor.emireminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import appserver.AppServer;
import beldalor.emireminder.SkyUI.Sky_First_screen;

/**
 * The app's start, as its host starts it: the app-server stand-in on this machine, then the
 * framework's Myapplication and the launcher activity, with the host's part played here
 * (providers, permission answers, the passing of time). Each screen shown is printed and saved as
 * a PNG in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launchEndsOnFirstScreen() throws Exception {
        // Port 0 lets the system choose a free port. The chosen port is read back on the next
        // line.
        HttpServer server = AppServer.start(AppServer.FOLDER, 0);
        // Both properties are set before the launcher activity is created, so they are in place
        // for the whole launch.
        System.setProperty("emireminder.serverPath", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("emireminder.imagePath", "appdata/");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Under Robolectric this provider is not created by itself, so the test sets it up
            // before the first activity.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = show(launch);
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            if (asked != null) {
                shadowOf(splash).getNextStartedActivity(); // the host's permission dialog
                // The grant is recorded for the application first, so later permission checks
                // pass. Then the result callback is delivered by hand.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // Every requested permission is answered as granted, one entry per permission
                // name.
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent next = null;
            // The loop waits up to 10000 ms of looper time, in steps of 100 ms, for the splash
            // screen to start the next activity. The short real sleep gives background threads
            // time to post their results.
            for (int waited = 0; next == null && waited < 10000; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                next = shadowOf(splash).getNextStartedActivity();
            }
            // By the time it starts the next screen, the splash screen has finished itself.
            assertTrue(splash.isFinishing());
            Activity first = show(next);
            assertEquals(Sky_First_screen.class, first.getClass());
        } finally {
            // The server is stopped with no delay, even when an assertion fails.
            server.stop(0);
        }
    }

    /** Creates the activity that the intent names, lets its loads arrive, prints and saves it. */
    private static Activity show(Intent intent) throws Exception {
        // The cast is safe here only because the component names an activity of this app.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // There are 30 rounds of idling, with 50 ms of real time each, so about 1.5 s for network
        // and image loads to deliver to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Showing " + type.getSimpleName());
        View root = activity.getWindow().getDecorView();
        // There is no real window, so the decor view is measured and laid out at exactly 480 x 800
        // before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is created if it is missing. A folder that already exists is kept.
        dir.mkdirs();
        // The stream is closed even if compressing the image throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
