package de.galdebex.app.px.ijavgw;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (not a test; left out of the normal test run): the stand-in server on the port of
 * the app's settings, then MainActivity on Robolectric. Prints the texts on screen and writes
 * target/app.png. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApptitanApplication app = (ApptitanApplication) RuntimeEnvironment.getApplication();
        AppServer server = new AppServer(app.getResources().getInteger(R.integer.server_port), new File("stubs/server/data"));
        // Written before the activity is built, so the app finds this android_id from its start.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "5f3c9a7e1b2d4c60");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // About 5 s in all: each sleep gives background work time to post to the main looper, and
        // the next idle runs what it posted.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // the tab bar sizes its tabs while it draws, so the picture is the next frame
        root.draw(new Canvas(bitmap));
        // Moving the looper clock on by 100 ms runs the layout posted during the first draw, so
        // the second draw shows the sized tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * Depth first; a view that is not VISIBLE is skipped with all its children, and empty texts
     * are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
