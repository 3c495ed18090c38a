package de.galdebex.app.px.ijavgw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import de.galdebex.lunamas.fileproxy.files.FileStore;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app as a test device runs it: a device id, the installed version, and the server settings
 * pointed at the port of the stand-in server that the test started. Tests load it lazily, after
 * setting these.
 */
public class TestApplication extends ApptitanApplication {

    static int serverPort;
    static String versionName = "1.0";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), "android_id", "5f3c9a7e1b2d4c60");
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionName = versionName;
        try {
            // the process-wide file store of an earlier test's app
            Field instance = FileStore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    protected String getServerHost() {
        return getString(R.string.server_host) + ":" + serverPort;
    }

    /** Volley and AsyncTask results reach the main looper only while the test idles it. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
