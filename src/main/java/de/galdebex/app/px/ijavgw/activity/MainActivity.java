package de.galdebex.app.px.ijavgw.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import de.galdebex.app.apptitan.utils.GatekeeperFragment;
import de.galdebex.app.apptitan.utils.ShakeDetector;
import de.galdebex.app.apptitan.utils.ShakeHintPrefs;
import de.galdebex.app.apptitan.utils.ShakeListener;
import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.fragment.DashboardFragment;
import de.galdebex.app.px.ijavgw.fragment.LoadingFragment;
import de.galdebex.app.px.ijavgw.fragment.NavigationDrawerCallbacks;
import de.galdebex.app.px.ijavgw.fragment.NavigationDrawerFragment;
import de.galdebex.app.px.ijavgw.fragment.NoConfigFragment;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.navigation.SyncState;
import de.galdebex.app.px.ijavgw.request.ConfigUpdateRequest;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTabbar;
import de.galdebex.app.qrscan.model.FileInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * The launcher: toolbar, content container and the navigation (tab bar, drawer or dashboard) that
 * the config asks for. Loads the stored config and syncs with the server when the sync expired.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements NavigationDrawerCallbacks, ShakeListener {

    /** Title of the dashboard. */
    public String title;

    private ApptitanApplication app;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ApptitanTabbar tabbar;
    private NavigationDrawerFragment drawerFragment;
    private boolean scanning;
    private ShakeDetector shakeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = ApptitanApplication.getInstance();
        // Set here and again in onResume, so config answers reach whichever activity is in front.
        app.setCurrentActivity(this);
        title = getString(R.string.app_name);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tabbar = (ApptitanTabbar) findViewById(R.id.tabbar);
        shakeDetector = new ShakeDetector();
        shakeDetector.init(this);
        shakeDetector.setShakeListener(this);

        // Counted on every onCreate, which includes recreation after a rotation.
        app.getStatPointRecorder().addStatPoint("app", "launch", null);
        app.getStatPointRecorder().flush();

        // The loading screen stays until a config is shown or a sync reports that none is
        // available.
        showFragment(LoadingFragment.newInstance(), FragmentOperation.REPLACE);
        if (app.hasConfig()) {
            app.loadStoredConfig();
            // A stored config is shown at once, before the sync in onResume may bring a newer one.
            showNavigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setCurrentActivity(this);
        listenForShake();

        SyncState syncState = app.getSyncState();
        // The refreshing flag keeps repeated resumes from starting parallel syncs.
        if (syncState.isExpired() && !syncState.isRefreshing() && !scanning) {
            syncState.setRefreshing(true);
            app.getStore().getApiClient().send(new ConfigUpdateRequest(app));
        }
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause, so no shakes are detected while the activity is in the
        // background.
        shakeDetector.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A newer activity may already have set itself as current; only the reference to this one
        // is cleared.
        if (app.getCurrentActivity() == this) {
            app.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * Puts the fragment into the content container.
     */
    public void showFragment(Fragment fragment, FragmentOperation operation) {
        if (operation == FragmentOperation.REPLACE) {
            // a top-level screen: back from it leaves the app, as at the start
            resetModules();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // ADD keeps the current fragment underneath the new one. Every other operation replaces
        // it.
        if (operation == FragmentOperation.ADD || operation == FragmentOperation.ADD_WITH_BACKSTACK) {
            transaction.add(R.id.container, fragment);
        } else {
            transaction.replace(R.id.container, fragment);
        }
        // Only the *_WITH_BACKSTACK operations let back return to the previous fragment.
        if (operation == FragmentOperation.ADD_WITH_BACKSTACK || operation == FragmentOperation.REPLACE_WITH_BACKSTACK) {
            transaction.addToBackStack(null);
        }
        // Config and gatekeeper answers arrive asynchronously, also while the activity is paused.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the navigation of the loaded config and shows its first item.
     */
    public void showNavigation() {
        JSONObject navigation = app.getAppConfig().getNavigation();
        // A missing navigation object or type means a tab bar.
        String type = navigation != null ? navigation.optString("type", "tabbar") : "tabbar";
        // Hidden first for the drawer and dashboard. Only the tab bar branch shows it again.
        tabbar.setVisibility(View.GONE);

        if (type.equals("drawer")) {
            if (drawerFragment == null) {
                // The new drawer fragment selects its first item itself.
                drawerFragment = new NavigationDrawerFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.navigation_drawer, drawerFragment).commitAllowingStateLoss();
                getFragmentManager().executePendingTransactions();
                drawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
            } else {
                // An existing drawer does not select an item by itself, so the first item is shown
                // here.
                onNavigationDrawerItemSelected(0);
            }
            // The selection above reads the app's items, so it already uses the new config before
            // the drawer's list is updated.
            drawerFragment.setItems(app.getNavigationItems());
        } else if (type.equals("dashboard")) {
            showFragment(DashboardFragment.newInstance(), FragmentOperation.REPLACE);
        } else {
            tabbar.setVisibility(View.VISIBLE);
            // The old tabs are removed so that a rebuilt config does not add to them.
            tabbar.removeAllViews();
            tabbar.setTabs(app.getTabItems(), true);
            tabbar.selectFirstTab();
        }
        // A preview config starts the shake detector; the app's own config stops it.
        listenForShake();
    }

    /** In preview mode a shake leaves the preview; the user is told so until he did it once. */
    private void listenForShake() {
        if (app.getSyncState().isActive()) {
            shakeDetector.start();
            // The hint shows each time listening starts, until a shake turns it off.
            if (ShakeHintPrefs.isShakeHintAllowed(this)) {
                Toast.makeText(this, R.string.previewscanner_shake_hint, Toast.LENGTH_LONG).show();
            }
        } else {
            shakeDetector.stop();
        }
    }

    /** Leaves preview mode and shows the app's own stored config again. */
    @Override
    public void onShake() {
        if (app.getSyncState().isActive()) {
            // Cleared before the stored config is loaded, so listenForShake in showNavigation
            // stops the detector.
            app.getSyncState().setActive(false);
            // not ready: the config is read from the file again, not the preview's kept
            app.getSyncState().setReady(false);
            ShakeHintPrefs.setShakeHintAllowed(this, false);
            app.loadStoredConfig();
            showNavigation();
        }
    }

    /** Whether a module is shown, rather than the loading, no-config or version gate screen. */
    public boolean showsModule() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // The loading, no-config and gatekeeper screens count as no module, so notifyUpdated
        // replaces them.
        return shown != null && !(shown instanceof LoadingFragment || shown instanceof NoConfigFragment
                || shown instanceof GatekeeperFragment);
    }

    public void onConfigUnavailable() {
        showFragment(NoConfigFragment.newInstance(), FragmentOperation.REPLACE);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        List items = app.getNavigationItems();
        // An out-of-range position, such as 0 with no items, shows nothing.
        if (position < items.size()) {
            showFragment(app.getFragmentFactory().createFragment((FileInfo) items.get(position)), FragmentOperation.REPLACE);
        }
    }

    /** Drops the modules on the back stack, so back from a top-level or the lock screen leaves the app. */
    public void resetModules() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            // an answer that arrives after the app was left can't change the back stack any more
        }
    }

    public View getNavigationView() {
        return tabbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** While the scanner is open, coming back does not start a config sync. */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }
}
