/*
 * Shows a searchable, pull-to-refresh list of points of interest for one module entry, whose JSON
 * (uuid, parameter, meta) arrives in the arguments. onCreateView first builds the list from the
 * cached array stored under uuid. onResume then applies the meta settings and starts a download,
 * and onArrayLoaded rebuilds the list from the result or falls back to the cache. buildItemList
 * turns an array into a flat item list and a category list, and showItems picks one, installs a
 * new adapter and reapplies the search text stored under filter_string. Helper classes in the
 * package handle the refresh, search and scroll callbacks through the fragment's package-visible
 * fields.
 */
package de.galdebex.app.poi.ui;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.ui.poilist.PoiListAdapter;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiListFragment extends Fragment implements JsonCallback {

    private Handler refreshHandler;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private FrameLayout searchContainer;
    EditText searchEdit;
    private ApptitanIconView searchButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * items is the flat list (header, optional category rows and entries), and categoryItems holds
     * the header plus one row per distinct category; displayItems refers to whichever of the two
     * is shown.
     */
    private ArrayList items;
    private ArrayList displayItems;
    private ArrayList categoryItems;
    private ApptitanApplication app;

    private String uuid;

    private String parameter;
    private AppTheme theme;
    private ImageLoader imageLoader;

    /**
     * Set from meta in applyMeta and null until then; buildItemList treats null, "list" and
     * "category" differently.
     */
    private String template;
    /**
     * Search text, read back from the arguments in onCreateView and reapplied after each rebuild.
     */
    private String filterText = "";

    /**
     * Becomes true once the first download callback arrives, and lets loadCachedItems build an
     * empty list only from then on.
     */
    private boolean loaded;

    private JSONObject itemJson;
    /**
     * True when meta carries a header image with a non-empty src; the header is then entry 0 of
     * both lists, and the scroll after rotation skips it.
     */
    boolean hasHeader;
    private int itemType;

    private String title;


    /**
     * The item JSON is stored as a string, and type becomes itemType, which decides how
     * buildItemList groups the entries.
     */
    public static PoiListFragment newInstance(String title, JSONObject item, int type) {
        PoiListFragment fragment = new PoiListFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", item.toString());
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, message 1 reaches RefreshHandler 100 ms later, and it
        // scrolls the list back to its first entry after the header.
        refreshHandler.sendEmptyMessageDelayed(1, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonItem = getArguments().getString("itemJsonObject");
            try {
                this.itemJson = new JSONObject(jsonItem);
                // optString returns an empty string for a missing key, so an absent uuid or
                // parameter becomes "" rather than null.
                this.uuid = this.itemJson.optString("uuid");
                this.parameter = this.itemJson.optString("parameter");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            title = getArguments().getString("fragTitle");
            itemType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout viewRoot = (LinearLayout) inflater.inflate(R.layout.fragment_module_poi, container, false);
        app = ApptitanApplication.getInstance();
        refreshHandler = new RefreshHandler(this);
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.poi_module_list_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ListDividerDecoration divider = new ListDividerDecoration(getActivity());
        recyclerView.addItemDecoration(divider);
        theme =  app.getAppTheme();
        imageLoader = ImageLoader.getInstance();

        // Restores the text that SearchTextWatcher stored, so a re-created view filters the same
        // way; the value is null when nothing has been typed yet.
        filterText = getArguments().getString("filter_string");

        // bindViews needs theme and app, so it runs after both are set; loadCachedItems needs
        // refreshLayout and the views, so it runs last.
        bindViews(viewRoot);

        refreshLayout = (SwipeRefreshLayout) viewRoot.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        ProgressHelper.hideLoading();

        // This first build runs before applyMeta in onResume, so template still holds whatever an
        // earlier view left, or null on first creation.
        loadCachedItems();
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();

        String resumeTitle = title;
        // Only the action bar shows the replaced label; the raw title stays in the field, where
        // buildItemList compares it with category titles.
        if(title.equals("general_category")){
            resumeTitle = "Allgemein";
        }

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(resumeTitle);
        try {
            // Meta is applied before fetchItems so the template is in place when the download
            // result is built; a missing meta object throws, and the exception is only printed.
            JSONObject meta = this.itemJson.getJSONObject("meta");
            if (meta != null) {
                applyMeta(meta);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each resume downloads again with freshFlag false, while the swipe gesture passes true.
        fetchItems(false);
    }



    private void bindViews(LinearLayout viewRoot) {
        this.searchContainer = ((FrameLayout) viewRoot.findViewById(R.id.poi_module_search_container));
        this.searchEdit = ((EditText) viewRoot.findViewById(R.id.poi_module_search_edittext));
        this.searchButton = ((ApptitanIconView) viewRoot.findViewById(R.id.poi_module_search_button));
        this.setupSearch();
    }


    private void applyMeta(JSONObject meta) {
        template = meta.optString("template");
        // Search is shown unless meta sets disable_search to true; showItems still hides it when
        // the list is empty.
        if (!meta.optBoolean("disable_search", false)) {
            this.searchContainer.setVisibility(View.VISIBLE);
        } else {
            this.searchContainer.setVisibility(View.GONE);
        }
    }

    private void setupSearch() {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same primary-color drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.searchContainer.setBackgroundDrawable(new ColorDrawable(this.theme.getPrimaryColor()));
        } else {
            this.searchContainer.setBackground(new ColorDrawable(this.theme.getPrimaryColor()));
        }
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.searchButton.setTextColor(this.app.getResources().getColor(R.color.white));
        this.searchEdit.setTextColor(this.app.getResources().getColor(R.color.white));
        this.searchEdit.setHintTextColor(this.app.getResources().getColor(R.color.white));
        this.searchButton.setOnClickListener(new SearchClearListener(this));
    }

    private void loadCachedItems() {
        JSONArray allItems = new JsonConfigReader().readArray(uuid);
        // Without a cache, an empty list is built only after a download has reported back; before
        // that the current list stays, for the pending download to fill.
        if (allItems != null) {
            buildItemList(allItems);
        } else if(loaded){
            buildItemList(null);
        }
    }

    void fetchItems(boolean freshFlag) {
        // The spinner runs until showItems, or a null result in onArrayLoaded, stops it.
        this.refreshLayout.setRefreshing(true);
        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(app, this.uuid, freshFlag);
        // The callback is set before execute so the result reaches onArrayLoaded.
        downloader.callback = this;
        downloader.execute(new String[]{this.parameter});
    }

    @Override
    public void onArrayLoaded(JSONArray array) {
        this.loaded = true;
        // A null array falls back to the cache; because loaded is now true, a missing cache still
        // gives the placeholder entry instead of leaving the list unchanged.
        if (array != null) {
            buildItemList(array);
        }else {
            if (this.refreshLayout != null) {
                this.refreshLayout.setRefreshing(false);
            }
            loadCachedItems();
        }
    }

    /**
     * Required by JsonCallback; nothing is done with object results.
     */
    @Override
    public void onObjectLoaded(JSONObject object) {
    }

    private void buildItemList(JSONArray remoteItems) {
        // All three lists are replaced, not cleared, so the old adapter keeps its own lists until
        // showItems installs a new one.
        this.items = new ArrayList();
        this.categoryItems = new ArrayList();
        this.displayItems = new ArrayList();
        List<String> categoryTitles = new ArrayList();
        this.hasHeader = false;
        JSONObject meta = this.itemJson.optJSONObject("meta");

        // The header counts only when meta has a header_image object with a non-empty src, and the
        // header is then added first to both lists.
        if (meta != null && meta.optJSONObject("header_image") != null && !meta.optJSONObject("header_image").optString("src").isEmpty()) {
            this.hasHeader = true;
            FeedItem item = new FeedItem(meta, 1);
            this.items.add(item);
            this.categoryItems.add(new FeedItem(meta, 1));
        }
        if (remoteItems != null) {
            for (int i = 0; i < remoteItems.length(); i++) {
                JSONObject json = remoteItems.optJSONObject(i);

                FeedItem item = new FeedItem(json, 1);
                // Grouped mode (itemType 0): when a category title appears for the first time, a
                // FeedItem with 0 goes to categoryItems, and with template null or list a FeedItem
                // with 2 goes into items ahead of the entry. Example: categories A, A, B give
                // items [2:A, A1, A2, 2:B, B1] and categoryItems [0:A, 0:B], both after the header
                // if there is one.
                if (this.itemType == 0) {
                    String categoryTitle = item.getCategoryTitle();
                    if (!categoryTitles.contains(categoryTitle)) {
                        categoryTitles.add(categoryTitle);
                        FeedItem dataCategory = new FeedItem(json, 0);
                        if (this.template == null || this.template.equals("list")) {
                            this.items.add(new FeedItem(json, 2));
                        }
                        this.categoryItems.add(dataCategory);
                    }
                    this.items.add(item);
                } else if (this.template == null) {
                    continue;
                } else if (!this.template.equals("category") || item.getCategoryTitle().equals(this.title)) {
                    this.items.add(item);
                }
            }
        }
        showItems();
    }

    private void showItems() {
        // The category list is shown only with the category template and at least one category
        // row besides the header, so a category's nested list (type 1) shows its items.
        if (this.template == null || !this.template.equals("category") || this.categoryItems.size() == (this.hasHeader ? 1 : 0)) {
            this.displayItems = this.items;
        } else {
            this.displayItems = this.categoryItems;
        }
        // An empty list gets one placeholder FeedItem and hides the search bar; when displayItems
        // is items, the placeholder lands in items too, because both names refer to one list.
        if (this.displayItems.size() == 0) {
            this.searchContainer.setVisibility(View.GONE);
            FeedItem noData = new FeedItem(null, 0);
            this.displayItems.add(noData);
        }
        // The adapter receives both the shown list and the flat items list, plus hasHeader and the
        // module JSON.
        PoiListAdapter adapter = new PoiListAdapter(this.app, R.layout.item_module_poi_list, this.displayItems, this.items, this.hasHeader, this.itemJson);
        this.recyclerView.setAdapter(adapter);

        // Posted to the list's message queue rather than run at once.
        this.recyclerView.post(new FirstItemScrollRunnable(this));

        // Reapplies the stored search text to the new adapter; the cast assumes the adapter
        // implements Filterable.
        if ((this.filterText != null) && (!this.filterText.equals(""))) {
            ((Filterable) this.recyclerView.getAdapter()).getFilter().filter(this.filterText);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
        ProgressHelper.hideLoading();
    }
}
