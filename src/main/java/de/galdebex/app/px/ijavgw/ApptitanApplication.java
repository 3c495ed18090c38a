package de.galdebex.app.px.ijavgw;

import android.app.Application;
import android.content.res.Resources;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.galdebex.app.apptitan.utils.Gatekeeper;
import de.galdebex.app.apptitan.utils.ScreenMetrics;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.PageType;
import de.galdebex.app.px.ijavgw.navigation.AppConfig;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;
import de.galdebex.app.px.ijavgw.navigation.AudioPlayer;
import de.galdebex.app.px.ijavgw.navigation.FragmentFactory;
import de.galdebex.app.px.ijavgw.navigation.SyncState;
import de.galdebex.app.px.ijavgw.request.PreviewLoader;
import de.galdebex.app.qrscan.database.DatabaseHelper;
import de.galdebex.app.qrscan.database.dao.DaoMaster;
import de.galdebex.app.qrscan.database.dao.DaoSession;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.StoreProvider;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.lunamas.request.stats.StatPointRecorder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creates and holds the app-wide objects: server client, config, theme, navigation items,
 * database, audio player and the current activity.
 */
public class ApptitanApplication extends Application implements StoreProvider {

    /** More tabs than this put the rest behind the "more" tab. */
    private static final int MAX_TABS = 5;

    /**
     * Set in onCreate, which runs before any activity, so activities and their fragments get a
     * non-null instance.
     */
    private static ApptitanApplication instance;

    /** Minutes before a module's JSON is downloaded again. */
    public int refreshInterval = 15;

    private PropertyStore store;
    private RequestQueue requestQueue;
    private SyncState syncState;
    private AppConfig appConfig;
    private AppTheme appTheme;
    private Gatekeeper gatekeeper;
    private FragmentFactory fragmentFactory;
    private AudioPlayer audioPlayer;
    private DaoSession daoSession;
    private ScreenMetrics screenMetrics;
    private PreviewLoader previewLoader;
    private StatPointRecorder statPointRecorder;
    private MainActivity currentActivity;
    /** A config came from the server (or a preview) since the activity last rebuilt its navigation. */
    private boolean configChanged;

    private List navigationItems = new ArrayList();
    private List tabItems = new ArrayList();
    private List moreTabItems;

    public static ApptitanApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        store = new PropertyStore(this, new ServerConfig(getString(R.string.server_app_id),
                getString(R.string.server_secret), getServerHost(), "user", "cache"));
        syncState = new SyncState();
        appConfig = new AppConfig();
        appTheme = new AppTheme(null);
        gatekeeper = new Gatekeeper(this);
        fragmentFactory = new FragmentFactory();
        audioPlayer = new AudioPlayer(this);
        previewLoader = new PreviewLoader(this);
        // One database session for the whole process; callers share it through getDaoSession.
        daoSession = new DaoMaster(new DatabaseHelper(this, "apptitan-db", null).getWritableDatabase()).newSession();

        statPointRecorder = new StatPointRecorder(this);
        // The image loader must be initialised once before any display call, so it is done here
        // for every screen.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** Host and port of the server, from the settings (res/values/settings.xml). */
    protected String getServerHost() {
        Resources resources = getResources();
        return resources.getString(R.string.server_host) + ":" + resources.getInteger(R.integer.server_port);
    }

    @Override
    public PropertyStore getStore() {
        return store;
    }

    public ServerConfig getServerConfig() {
        return store.getConfig();
    }

    /** Volley queue for plain (not LunaMAS) requests. */
    public void addToRequestQueue(Request request) {
        // Created on the first request; all later requests go to the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    public MainActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(MainActivity activity) {
        currentActivity = activity;
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public Gatekeeper getGatekeeper() {
        return gatekeeper;
    }

    public FragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public PreviewLoader getPreviewLoader() {
        return previewLoader;
    }

    public StatPointRecorder getStatPointRecorder() {
        return statPointRecorder;
    }

    public AppTheme getAppTheme() {
        return appTheme;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /** Needs the main activity's window, so it is made on first use. */
    public ScreenMetrics getScreenMetrics() {
        if (screenMetrics == null) {
            screenMetrics = new ScreenMetrics(this);
        }
        return screenMetrics;
    }

    /** Whether a config from an earlier sync is stored. */
    public boolean hasConfig() {
        return FileStore.getInstance(this, this).fileExists("config", "json");
    }

    public void loadStoredConfig() {
        applyConfig(null);
    }

    /**
     * Loads the config (null: the stored one) and builds the theme and navigation items from it.
     */
    public void applyConfig(JSONObject config) {
        // A config that cannot be loaded changes nothing: theme, navigation and sync state stay as
        // they were.
        if (!appConfig.load(config)) {
            return;
        }
        syncState.setReady(true);
        // Only a config from the server or a preview counts as a change. Loading the stored one
        // (null) does not make notifyUpdated rebuild the navigation.
        configChanged = config != null;
        appTheme = new AppTheme(appConfig.getStyles());

        // A new list rather than clearing the old one, so lists handed out earlier keep their
        // content.
        navigationItems = new ArrayList();
        JSONArray tabs = appConfig.getTabs();
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject item = tabs.optJSONObject(i);
            // The tab's "type" string selects the page type of its item.
            navigationItems.add(new FileInfo(item, fragmentFactory.parsePageType(item.optString("type")), false));
        }

        // With MAX_TABS items or fewer, the tab bar shows them all and there is no more-list.
        tabItems = navigationItems;
        moreTabItems = null;
        // Example with 7 items: the tab bar gets items 0 to 3 plus the more tab (5 in all), and
        // the more-list gets items 4 to 6.
        if (navigationItems.size() > MAX_TABS) {
            tabItems = new ArrayList(navigationItems.subList(0, MAX_TABS - 1));
            moreTabItems = new ArrayList(navigationItems.subList(MAX_TABS - 1, navigationItems.size()));
            // The more tab is an empty MENU item, always placed last.
            tabItems.add(new FileInfo(new JSONObject(), PageType.MENU, true));
        }
    }

    /**
     * Tells the current activity that a sync ended: it rebuilds its navigation when the config
     * changed or no module is shown yet, and otherwise keeps the user's screen.
     */
    public void notifyUpdated() {
        if (currentActivity != null && appConfig.isLoaded() && (configChanged || !currentActivity.showsModule())) {
            currentActivity.showNavigation();
        }
        // Cleared even when no activity was there to rebuild, so a change is not carried over into
        // the next sync.
        configChanged = false;
    }

    public void onConfigUpdateFailed() {
        // Clears the refreshing flag so that the next onResume can start another sync.
        syncState.setRefreshing(false);
    }

    /** All items of the config, for the drawer and the dashboard. */
    public List getNavigationItems() {
        return navigationItems;
    }

    /** The tab bar's items: at most MAX_TABS, the last one the "more" tab when there are more. */
    public List getTabItems() {
        return tabItems;
    }

    public List getMoreTabItems() {
        return moreTabItems;
    }

    public boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** Formats a date, with the time of day when withTime is set. */
    public String formatDate(Date date, boolean withTime) {
        // Null passes through, so callers without a date get null rather than text.
        if (date == null) {
            return null;
        }
        String pattern = withTime ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy";
        // Each call makes a new formatter, because SimpleDateFormat keeps state while it formats.
        return new SimpleDateFormat(pattern, Locale.GERMAN).format(date);
    }

    /** Formats a server date ("yyyy-MM-dd HH:mm:ss"); an unreadable one is returned as it is. */
    public String formatDate(String date, boolean withTime) {
        try {
            // parse reads from the start and ignores any text after a match, so only the leading
            // part must fit the pattern.
            return formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN).parse(date), withTime);
        } catch (ParseException e) {
            // An unreadable string is shown as it came, not replaced by null or an empty string.
            return date;
        }
    }
}
