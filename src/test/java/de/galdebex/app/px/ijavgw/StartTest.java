/*
 * Runs MainActivity under Robolectric against a local AppServer that serves stubs/server/data on
 * the port TestApplication.reset picks before each test. The application is created lazily, on
 * first access. Tests therefore set TestApplication.versionName before launch, and that value,
 * with the port, is what TestApplication.onCreate and getServerHost read. Tests that never call
 * startServer leave nothing listening on that port, so the app's requests fail. After each test,
 * settle waits for AsyncTask work to drain before the server stops.
 */
package de.galdebex.app.px.ijavgw;

import static de.galdebex.app.px.ijavgw.TestApplication.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start job: MainActivity launched against the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    /**
     * Relative to the working directory, and read directly by
     * laterStartWithoutServerUsesTheStoredConfig to seed the stored config.
     */
    private static final File DATA = new File("stubs/server/data");
    private AppServer server;
    private MainActivity activity;

    /**
     * Binds port 0 to get a free port, closes it and resets the version to "1.0". This must run
     * before the lazy application exists, because getServerHost appends serverPort.
     */
    @Before
    public void pickPort() throws Exception {
        TestApplication.reset();
    }

    /**
     * Settles first so downloads still running do not hit a stopped server. The null check covers
     * tests that never start one.
     */
    @After
    public void stopServer() throws Exception {
        TestApplication.settle();
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        // Uses the same port the app's getServerHost appends, so the app reaches this server.
        server = new AppServer(TestApplication.serverPort, DATA);
    }

    private MainActivity launch() {
        // setup runs the whole lifecycle up to resume, and the sync starts on resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private String title() {
        return TestApplication.title(activity);
    }

    private boolean shows(int id) {
        return TestApplication.shows(activity, id);
    }

    @Test
    public void firstStartSyncsTheConfigAndShowsTheFirstItem() throws Exception {
        startServer();
        // the loading screen until the sync, which starts on resume
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().visible();
        activity = controller.get();
        // Idling the main looper lets the views lay out and show before find looks for the loading
        // message.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestApplication.find(activity.getWindow().getDecorView(), activity.getString(R.string.progress_dialog_load_data_message)));
        controller.resume();

        // "News" is the first tab's title in the served config, so it shows that the synced config
        // was applied.
        assertTrue(idleUntil(() -> title().equals("News")));
        ApptitanApplication app = ApptitanApplication.getInstance();
        assertTrue(app.getAppConfig().isLoaded());
        assertTrue(shows(R.id.tabbar));
        assertNotNull(app.getStore().getProperty("lastupdate"));
        // The config file is written in the background, so the test polls for it.
        assertTrue(idleUntil(() -> FileStore.getInstance(app, app).fileExists("config", "json")));
        // the launch stat point was sent: the queue is cleared only when the server took it
        assertTrue(idleUntil(() -> !app.getSharedPreferences("StatpointPreferences", Context.MODE_PRIVATE)
                .contains("statpointjsonarraystring")));
    }

    @Test
    public void laterStartWithoutServerUsesTheStoredConfig() throws Exception {
        ApptitanApplication app = (ApptitanApplication) RuntimeEnvironment.getApplication();
        String stored = new String(Files.readAllBytes(new File(DATA, "config.json").toPath()), "UTF-8");
        FileStore.getInstance(app, app).writeFile("config", "json", stored.replace("{host}", "127.0.0.1:1").getBytes("UTF-8"));
        assertTrue(idleUntil(() -> app.hasConfig()));

        launch();
        assertTrue(idleUntil(() -> title().equals("News")));
        // Waits for the failed refresh to finish, so the title and the reload-button checks see
        // the state after the sync attempt.
        assertTrue(idleUntil(() -> !app.getSyncState().isRefreshing()));
        assertEquals("News", title());
        assertFalse(shows(R.id.no_config_reload_button));
    }

    @Test
    public void noConfigAndNoServerOffersReload() throws Exception {
        launch();
        assertTrue(idleUntil(() -> shows(R.id.no_config_reload_button)));

        // Keeps the real network info so it can be restored after the offline click.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.no_config_reload_button).performClick();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offline.isShowing());
        assertEquals(activity.getString(R.string.network_unavailable_long), shadowOf(offline).getTitle());
        offline.dismiss();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Starts the server only now, on the port the app already uses, so the second reload
        // succeeds.
        startServer();
        activity.findViewById(R.id.no_config_reload_button).performClick();
        assertTrue(idleUntil(() -> title().equals("News")));
        assertFalse(shows(R.id.no_config_reload_button));
    }

    @Test
    public void gatekeeperFollowsTheVersionCheck() throws Exception {
        startServer();
        // Set before launch, because the lazily created app copies versionName into its package
        // info in onCreate. At "0.95" the update-hint dialog shows over a usable "News" screen.
        TestApplication.versionName = "0.95";
        launch();
        String updateTitle = activity.getString(R.string.gatekeeper_dialog_updatehint_title);
        // Searches every shown dialog by title rather than taking the latest one, because other
        // dialogs may be open.
        assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog.isShowing() && updateTitle.equals(shadowOf((AlertDialog) dialog).getTitle()))));
        assertEquals("News", title());
    }

    @Test
    public void outdatedWithForceUpdateShowsTheUpdateScreen() throws Exception {
        startServer();
        // At "0.8" the force-update container shows and the lockdown container does not.
        TestApplication.versionName = "0.8";
        launch();
        assertTrue(idleUntil(() -> shows(R.id.gatekeeper_forceupdate_container)));
        assertFalse(shows(R.id.gatekeeper_lockdown_container));
    }

    @Test
    public void lockedShowsTheLockScreenWithoutNavigation() throws Exception {
        startServer();
        // At "0.4" the lockdown container shows and the tab bar stays hidden.
        TestApplication.versionName = "0.4";
        launch();
        assertTrue(idleUntil(() -> shows(R.id.gatekeeper_lockdown_container)));
        assertFalse(shows(R.id.tabbar));
    }
}
