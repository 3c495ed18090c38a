/*
 * Drives the client layer against an AppServer on a port the system chooses (port 0, read back
 * with getPort). It uses a ServerConfig built from the app id, secret and host resources plus that
 * port, and keeps a PropertyStore inside the test Application. StoreApplication exposes that store
 * through StoreProvider, so a test can swap app.store to change the secret and later restore it.
 * Replies come back on the main looper, so each test polls with idleUntil until a callback, a
 * preference or a log line shows the outcome.
 */
package de.galdebex.lunamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.StoreProvider;
import de.galdebex.lunamas.push.register.PushRegisterRequest;
import de.galdebex.lunamas.request.stats.StatPointRecorder;
import de.galdebex.lunamas.request.types.PingRequest;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The client layer talking to the stand-in server (stubs/server), started on an ephemeral port,
 * with the app's settings (res/values/settings.xml) pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerClientTest.StoreApplication.class)
public class ServerClientTest {

    /**
     * StatPointRecorder receives this application, and the test changes which store it sees by
     * assigning the field.
     */
    public static class StoreApplication extends Application implements StoreProvider {
        PropertyStore store;

        public PropertyStore getStore() {
            return store;
        }
    }

    private AppServer server;
    private StoreApplication app;
    private ServerConfig config;

    @Before
    public void startServer() throws Exception {
        // The server and the store are rebuilt before each test, so properties such as lastupdate
        // start empty.
        server = new AppServer(0, new File("stubs/server/data"));
        app = (StoreApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "android_id", "0123456789abcdef");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        config = new ServerConfig(app.getString(R.string.server_app_id), app.getString(R.string.server_secret),
                app.getString(R.string.server_host) + ":" + server.getPort(), "lunamas", "cache");
        app.store = new PropertyStore(app, config);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pingReturnsTheConfigWhenNewerAndTheVersionCheck() throws Exception {
        // With no lastupdate stored, the first ping returns the full config as well as the version
        // check at version 1.0. Its tab URLs are built on the configured base URL.
        JSONObject first = ping();
        assertEquals("uptodate", first.getJSONObject("version_check").getString("result"));
        String newsUrl = first.getJSONObject("config").getJSONArray("tabs").getJSONObject(0).getString("parameter");
        assertEquals(config.getBaseUrl() + "/modules/news.json", newsUrl);

        // Stores the current time as UTC "yyyy-MM-dd HH:mm:ss" under lastupdate. The server then
        // sees nothing newer, leaves out config and still sends version_check.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        app.store.setProperty("lastupdate", utc.format(new Date()));
        JSONObject second = ping();
        assertFalse(second.has("config"));
        assertTrue(second.has("version_check"));
    }

    @Test
    public void flushSendsTheQueuedPointsAndClearsTheQueueOnlyOnSuccess() throws Exception {
        StatPointRecorder recorder = new StatPointRecorder(app);
        recorder.addStatPoint("app", "launch", null);
        recorder.addStatPoint("module", "open", "news1");
        SharedPreferences prefs = app.getSharedPreferences("StatpointPreferences", Context.MODE_PRIVATE);
        // Each addStatPoint appends to one JSON array kept as a string in StatpointPreferences,
        // giving two entries here.
        assertEquals(2, new JSONArray(prefs.getString("statpointjsonarraystring", "[]")).length());

        // with a wrong secret the server cannot decrypt the envelope and answers with an error
        PropertyStore store = app.store;
        // With the wrong secret the request fails and is logged under the masp tag, and both
        // points stay queued.
        app.store = new PropertyStore(app, new ServerConfig(config.getAppId(), "wrong", config.getBaseUrl(), "lunamas", "cache"));
        BooleanSupplier failed = () -> ShadowLog.getLogsForTag("de.galdebex.lunamas.masp").stream()
                .anyMatch(log -> log.msg.equals("sending stat points error"));
        recorder.flush();
        idleUntil(failed);
        assertTrue(failed.getAsBoolean());
        assertEquals(2, new JSONArray(prefs.getString("statpointjsonarraystring", "[]")).length());

        app.store = store;
        // Flushes with the correct store again. The point added right after is not part of this
        // send, so once news1 is gone exactly one entry (news2) remains.
        recorder.flush();
        // a point recorded while the flush is on its way stays queued for the next one
        recorder.addStatPoint("module", "open", "news2");
        idleUntil(() -> !prefs.getString("statpointjsonarraystring", "[]").contains("news1"));
        assertEquals(1, new JSONArray(prefs.getString("statpointjsonarraystring", "[]")).length());
        recorder.flush();
        // A successful flush of the last point removes the key entirely, rather than leaving an
        // empty array.
        idleUntil(() -> !prefs.contains("statpointjsonarraystring"));
        assertFalse(prefs.contains("statpointjsonarraystring"));
    }

    @Test
    public void pushRegisterStoresTheTokenHashOnSuccess() throws Exception {
        // On success the stored push_token is sha256Hex applied twice to the token followed by the
        // base URL.
        app.store.getApiClient().send(new PushRegisterRequest("token-1", new HashSet<>(Arrays.asList("news")), app.store));
        idleUntil(() -> app.store.getProperty("push_token") != null);
        assertEquals(DigestUtils.sha256Hex(DigestUtils.sha256Hex("token-1" + config.getBaseUrl())), app.store.getProperty("push_token"));
    }

    private JSONObject ping() throws InterruptedException {
        // A one-element array lets the anonymous callback hand back the reply. It stays null, and
        // is returned as null, if no reply arrives within the polling window.
        JSONObject[] reply = new JSONObject[1];
        app.store.getApiClient().send(new PingRequest() {
            @Override
            public void onSuccess(SuccessResponse response) {
                reply[0] = response.getJson();
            }
        });
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Volley delivers on the main looper, which runs only while the test idles it.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times at 25 ms (about 10 seconds), idling the main looper each round.
        // Nothing is returned, so callers check the condition again afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
