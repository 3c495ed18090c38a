/*
 * Drives MainActivity under Robolectric against a local AppServer that serves one of three
 * configs: the tab bar, the drawer or the dashboard. Each test checks which title and screen
 * appear after taps, back presses and lifecycle changes. Every test starts in launch, which resets
 * TestApplication, starts the server on TestApplication.serverPort, sets up the activity and waits
 * for the first title and view; tap and back then wait through idleUntil for the next title. The
 * sync tests zero the SyncState timestamp so that resuming finds the sync expired, and move the
 * stored "lastupdate" back so that the server's config counts as one the app has not seen.
 */
package de.galdebex.app.px.ijavgw;

import static de.galdebex.app.px.ijavgw.TestApplication.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.navigation.SyncState;
import de.galdebex.stubs.server.AppServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

/**
 * The navigation jobs: tab bar with its "more" tab, submenus, drawer and dashboard, from
 * MainActivity on the stand-in server's configs (stubs/server/data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NavigationTest {

    /**
     * Created by launch; it stays null when a test fails before that, which stopServer checks.
     */
    private AppServer server;
    /**
     * Kept so the sync tests can drive pause, resume, stop and restart on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void stopServer() throws Exception {
        TestApplication.settle();
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server with the given config and the app on it, and waits for the first screen. */
    private void launch(String config, String firstTitle, int screenId) throws Exception {
        TestApplication.reset();
        server = new AppServer(TestApplication.serverPort, new File("stubs/server/data"), config);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The launch fails here unless both the expected first title and the first screen's view
        // appear before idleUntil gives up.
        assertTrue(idleUntil(() -> title().equals(firstTitle) && shows(screenId)));
    }

    private String title() {
        return TestApplication.title(activity);
    }

    private boolean shows(int id) {
        return TestApplication.shows(activity, id);
    }

    /**
     * Here text is the view to tap and next is the title expected once the tap has been handled.
     */
    private void tap(String text, String next) throws Exception {
        TestApplication.tap(activity, text, next);
    }

    /** Starts the app on the tab bar config and opens the more tab's Services menu. */
    private void openServices() throws Exception {
        launch("config.json", "News", R.id.news_module_list_view);
        // The more tab's screen carries the tab's own title, so the same string is both the text
        // to tap and the title to wait for.
        tap(activity.getString(R.string.tab_more_title), activity.getString(R.string.tab_more_title));
        tap("Services", "Services");
    }

    private void back(String next) throws Exception {
        activity.onBackPressed();
        // Only the title is awaited, so callers check the shown view themselves when it matters.
        assertTrue(idleUntil(() -> title().equals(next)));
    }

    @Test
    public void tabOpensItsScreenInTheThemeColours() throws Exception {
        launch("config.json", "News", R.id.news_module_list_view);
        ApptitanApplication app = ApptitanApplication.getInstance();
        // The tab bar's first child holds one view per tab, and config.json gives five of them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabbar)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        // The second tab's background and icon text colour must equal the app theme's tab bar
        // background and icon colours.
        assertEquals(app.getAppTheme().getTabbarBackgroundColor(), ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
        assertEquals(app.getAppTheme().getIconColor(), ((TextView) tabs.getChildAt(1).findViewById(R.id.tabbar_item_icon)).getCurrentTextColor());

        // Switching to Events and back to News checks that each tab shows its own module view.
        tap("Events", "Events");
        assertTrue(shows(R.id.event_calendar_current_month));
        tap("News", "News");
        assertTrue(shows(R.id.news_module_list_view));
    }

    @Test
    public void moreTabListsTheOverflowItems() throws Exception {
        launch("config.json", "News", R.id.news_module_list_view);
        String more = activity.getString(R.string.tab_more_title);
        tap(more, more);
        // find searches below the container for a view with this text, so a non-null result means
        // the overflow list shows Services.
        assertNotNull(TestApplication.find(activity.findViewById(R.id.container), "Services"));
        tap("About", "About");
        assertTrue(shows(R.id.html_module_webview));
        // Back from About returns to the more tab's list, which must still hold About.
        back(more);
        assertNotNull(TestApplication.find(activity.findViewById(R.id.container), "About"));
    }

    @Test
    public void submenusOpenTheirChildrenTwoLevelsDeep() throws Exception {
        openServices();
        tap("Info", "Info");
        tap("Imprint", "Imprint");
        assertTrue(shows(R.id.legal_informations));
        // Each back press leaves one level: from Imprint to the Info list, which holds FAQ, then
        // from Info to the Services list, which holds Team.
        back("Info");
        assertNotNull(TestApplication.find(activity.findViewById(R.id.container), "FAQ"));
        back("Services");
        assertNotNull(TestApplication.find(activity.findViewById(R.id.container), "Team"));
    }

    @Test
    public void backFromAnotherTabLeavesTheApp() throws Exception {
        openServices();
        tap("Team", "Team");
        // Events sits on another tab, so the single back press that follows finishes the activity
        // instead of returning to Team.
        tap("Events", "Events");
        activity.onBackPressed();
        // The wait's result is not asserted here; the container's child count and isFinishing are
        // checked afterwards.
        idleUntil(activity::isFinishing);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensFromTheToolbarAndClosesAfterASelection() throws Exception {
        launch("config-drawer.json", "News", R.id.news_module_list_view);
        // opened by itself until the user learned the drawer
        assertTrue(shows(R.id.navigation_drawer));
        // The drawer toggle is taken to be an ImageButton in the toolbar; if there is more than
        // one, the loop keeps the last. If none is found, toggle stays null and performClick
        // throws.
        View toggle = null;
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toggle = toolbar.getChildAt(i);
            }
        }
        // The drawer starts open, so the first click closes it and the second opens it again;
        // after that the "navigation_drawer_learned" preference must be true.
        toggle.performClick();
        assertFalse(shows(R.id.navigation_drawer));
        toggle.performClick();
        assertTrue(shows(R.id.navigation_drawer));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("navigation_drawer_learned", false));

        // Picking an item in the drawer opens its screen and closes the drawer.
        tap("Events", "Events");
        assertTrue(shows(R.id.event_calendar_current_month));
        assertFalse(shows(R.id.navigation_drawer));
    }

    @Test
    public void dashboardCellOpensItsScreenAndBackReturns() throws Exception {
        // With the dashboard config, the first screen is titled "App" and shows the grid.
        launch("config-dashboard.json", "App", R.id.dashboard_gridview);
        tap("Events", "Events");
        assertTrue(shows(R.id.event_calendar_current_month));
        back("App");
        assertTrue(shows(R.id.dashboard_gridview));
    }

    /** Comes back to the app after the sync expired, and waits for the ping's answer. */
    private void resumeAfterExpiry() throws Exception {
        // A timestamp of 0 makes the sync count as expired, so the pause and resume that follow
        // lead to a ping; the wait ends once the answer has made the sync current again.
        SyncState syncState = ApptitanApplication.getInstance().getSyncState();
        syncState.setTimestamp(0);
        controller.pause().resume();
        assertTrue(idleUntil(() -> !syncState.isExpired()));
    }

    @Test
    public void syncWithoutNewConfigKeepsTheShownModule() throws Exception {
        openServices();
        tap("Team", "Team");
        resumeAfterExpiry();
        // The server's config is not newer than the stored one, so the shown module stays Team.
        assertEquals("Team", title());
        back("Services");

        // a config the app has not seen yet rebuilds the navigation
        ApptitanApplication.getInstance().getStore().setProperty("lastupdate", "2000-01-01 00:00:00");
        resumeAfterExpiry();
        // After the rebuild the app is back on the first tab, titled News.
        assertTrue(idleUntil(() -> title().equals("News") && shows(R.id.news_module_list_view)));
    }

    @Test
    public void newConfigArrivingAfterTheAppWasLeftRebuildsTheNavigation() throws Exception {
        openServices();
        tap("Team", "Team");
        ApptitanApplication.getInstance().getStore().setProperty("lastupdate", "2000-01-01 00:00:00");
        SyncState syncState = ApptitanApplication.getInstance().getSyncState();
        // The lastupdate and timestamp are set exactly as in the earlier sync test, but here the
        // answer is left to arrive while the activity is in the background.
        syncState.setTimestamp(0);
        // the ping goes out on resume, and its answer comes after the user left the app
        controller.pause().resume().pause().stop().saveInstanceState(new Bundle());
        assertTrue(idleUntil(() -> !syncState.isExpired()));
        // The rebuilt navigation must show once the activity comes back.
        controller.restart().resume();
        assertTrue(idleUntil(() -> title().equals("News") && shows(R.id.news_module_list_view)));
    }

    @Test
    public void expiredSyncPingsAgainAfterAnUpToDateAnswer() throws Exception {
        launch("config.json", "News", R.id.news_module_list_view);
        // The second call passes only if zeroing the timestamp again leads to a new ping, even
        // though the first answer brought no new config.
        resumeAfterExpiry();
        resumeAfterExpiry();
    }
}
