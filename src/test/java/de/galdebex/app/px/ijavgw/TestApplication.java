package de.galdebex.app.px.ijavgw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import de.galdebex.lunamas.fileproxy.files.FileStore;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The app as a test device runs it: a device id, the installed version, and the server settings
 * pointed at the port of the stand-in server that the test started. Tests load it lazily, after
 * setting these.
 */
public class TestApplication extends ApptitanApplication {

    /**
     * Set by the test before the lazily loaded app is created; onCreate and getServerHost read it.
     */
    static int serverPort;
    static String versionName = "1.0";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), "android_id", "5f3c9a7e1b2d4c60");
        // The version is put into the package info, where the app reads versionName.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionName = versionName;
        try {
            // the process-wide file store of an earlier test's app
            Field instance = FileStore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // With the static instance cleared, FileStore.getInstance builds a store for this
            // test's app instead of returning the earlier one.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Called last, so the app starts with the device id, version and store prepared above.
        super.onCreate();
    }

    @Override
    protected String getServerHost() {
        // For example server_host plus ":" plus a serverPort of 54321 yields that host on port
        // 54321.
        return getString(R.string.server_host) + ":" + serverPort;
    }

    /** A fresh app on a free port, at the version the server takes as up to date. */
    static void reset() throws IOException {
        // Port 0 lets the system pick a free port; the socket is closed again before the server
        // binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            serverPort = socket.getLocalPort();
        }
        versionName = "1.0";
    }

    static String title(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The shown text view, not a text field, below view whose text, trimmed, is text. */
    static TextView find(View view, String text) {
        // EditText is a TextView too and is skipped; text is trimmed so padded labels still match.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        // Depth-first in child order; only ViewGroups are descended, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the pull-to-refresh layout with this id shows its spinner. */
    static boolean refreshing(Activity activity, int layoutId) {
        // The layout must be on screen; its direct children only are searched for a shown
        // ProgressBar.
        ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ProgressBar && layout.getChildAt(i).isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown row, cell, tab or button with this text, and waits for the screen titled next. */
    static void tap(Activity activity, String text, String next) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        // Waits first, because the text may only appear once a download is in.
        assertTrue(text, idleUntil(() -> find(screen, text) != null));
        View view = find(screen, text);
        click(view);
        // next is the current title when the tap stays on the same screen.
        assertTrue(next, idleUntil(() -> title(activity).equals(next)));
    }

    /** Clicks the row of a list that holds the view, or else the view or its clickable parent. */
    static void click(View view) {
        // Some ancestor must be a list row or have a click listener; above the decor view the
        // parent is no View and the cast fails.
        while (!(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            // Goes through the list's item listener with the row's position and id, as a touch on
            // the row would.
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * Lets the downloads that the test started finish on its own screens, so that none of their
     * results reaches the next test's app.
     */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The result is ignored: after about 10 s the test ends even if tasks still run.
        idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** Volley and AsyncTask results reach the main looper only while the test idles it. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms sleep, about 10 s besides idle time, stopping once done
        // holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle delivers results that arrived during the final sleep before the last check.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
