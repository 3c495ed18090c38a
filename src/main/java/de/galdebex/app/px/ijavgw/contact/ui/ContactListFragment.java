package de.galdebex.app.px.ijavgw.contact.ui;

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
import de.galdebex.app.contact.list.ContactListAdapter;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays a list of contact items
 */
public class ContactListFragment extends Fragment implements JsonCallback {


    // The Apptitan Application
    private ApptitanApplication app;
    // AppTheme
    private AppTheme themeProvider;
    // Image Loader
    private ImageLoader imageLoader;
    // RecyclerView for displaying the contacts
    RecyclerView recyclerView;
    // RecyclerView layout
    RecyclerView.LayoutManager layoutManager;

    // Search layout
    private FrameLayout searchContainer;
    EditText searchEditText;
    private ApptitanIconView searchButton;

    private Handler handler;

    private SwipeRefreshLayout refreshLayout;

    // List holding all contact items
    private ArrayList<ContentEntry> items;
    private ArrayList<ContentEntry> displayedItems;
    private ArrayList<ContentEntry> categoryItems;

    private String contactUuid;
    private String parameter;
    private String template = "list";
    private String filterString = "";
    private String title;
    private JSONObject metaJson;
    private int listType;
    private boolean categoryClicked = false;
    private boolean loaded;
    boolean hasHeaderImage = true;

    /**
     * The item JSON is sent as a string and parsed again in onCreate; itemJson must not be null.
     */
    public static ContactListFragment newInstance(
            String title, JSONObject itemJson, int type, boolean categoryWasClicked) {
        ContactListFragment fragment = new ContactListFragment();
        // Supply listItem input as an argument.
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", itemJson.toString());
        args.putInt("type", type);
        args.putBoolean("categorywasclicked", categoryWasClicked);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Observes changes in device configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Send delayed empty message to handler
        handler.sendEmptyMessageDelayed(1, 100);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore list item, that was provided as argument on creation
        if (getArguments() != null) {
            String jsonString = getArguments().getString("itemJsonObject");
            try {
                // If parsing fails, metaJson stays null and onResume and buildItems will fail on it.
                metaJson = new JSONObject(jsonString);
                // optString yields an empty string, not null, for a missing key.
                contactUuid = metaJson.optString("uuid");
                parameter = metaJson.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            title = getArguments().getString("fragTitle");
            listType = getArguments().getInt("type");
            categoryClicked = getArguments().getBoolean("categorywasclicked");
        }
    }


    /**
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate root layout
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_module_contact,
                container, false);


        // Get the Apptitan Application
        app = ApptitanApplication.getInstance();

        // Handler for delayed messages on the UI thread
        handler = new RefreshHandler(this);

        // RecyclerView
        recyclerView = (RecyclerView) rootLayout
                .findViewById(R.id.contact_module_list_view);

        // Use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());

        // Set layout manager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ListDividerDecoration divider = new ListDividerDecoration(getActivity());
        recyclerView.addItemDecoration(divider);

        // Theme Provider
        themeProvider = app.getAppTheme();

        // Get the image loader
        imageLoader = ImageLoader.getInstance();


        // Get filter string from bundle
        filterString = getArguments().getString("filter_string");

        // Bind search views
        bindSearchViews(rootLayout);

        // Get SwipeRefreshLayout
        refreshLayout = (SwipeRefreshLayout) rootLayout
                .findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(
                new ContactRefreshListener(this));

        // Show loading
        ProgressHelper.showLoading(app.getCurrentActivity());

        // Load cached contacts json
        loadCachedItems();

        return rootLayout;
    }


    @Override
    public void onResume() {
        super.onResume();

        String shownTitle = title;
        // The marker title general_category is swapped for a localized string.
        if (title.equals("general_category")) {
            shownTitle = getString(R.string.contact_general_categoty); }

        //Set title for actionbar
        ((MainActivity) getActivity()).getSupportActionBar()
                .setTitle(shownTitle);

        try {
            // getJSONObject throws when meta is absent and never returns null, so the catch
            // handles a missing meta.
            JSONObject meta = metaJson.getJSONObject("meta");
            if (meta != null) {
                applyMeta(meta);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Do fetch
        fetchItems(false);
    }


    /**
     * Sets references to views
     *
     * @param rootLayout
     */
    private void bindSearchViews(LinearLayout rootLayout) {
        searchContainer = (FrameLayout) rootLayout
                .findViewById(R.id.contact_module_search_container);
        searchEditText = (EditText) rootLayout
                .findViewById(R.id.contact_module_search_edittext);
        searchButton = (ApptitanIconView) rootLayout
                .findViewById(R.id.contact_module_search_button);

        setupSearch();
    }


    private void applyMeta(JSONObject meta) {
        template = meta.optString("template");

        if (!meta.optBoolean("disable_search", false)) {
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            searchContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Initializes the EditText with label, background and text colors.
     */
    @SuppressWarnings("deprecation")
    private void setupSearch() {

        // setBackground needs API 16, so older versions use the deprecated call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            searchContainer.setBackgroundDrawable(
                    new ColorDrawable(themeProvider.getPrimaryColor()));
        } else {
            searchContainer.setBackground(
                    new ColorDrawable(themeProvider.getPrimaryColor()));
        }

        searchEditText.addTextChangedListener(
                new SearchTextWatcher(this));

        searchButton.setTextColor(app.getResources().getColor(R.color.white));
        searchEditText.setTextColor(app.getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(app.getResources().getColor(R.color.white));

        searchButton.setOnClickListener(
                new ClearSearchListener(this));
    }



    /**
     * Reads the cached json and builds the list from it
     */
    private void loadCachedItems() {
        JsonConfigReader reader = new JsonConfigReader();
        JSONArray cachedItems = reader.readArray(contactUuid);
        if (cachedItems != null) {
            buildItems(cachedItems);
        } else {
            // With no cache, an empty list is built only after a download has finished, so the
            // first display does not show the empty state too early.
            if (loaded) { buildItems(null); }
        }
    }

    void fetchItems(boolean fromSwipe) {
        // Show refresh layout
        refreshLayout.setRefreshing(true);
        /**
         * Create and start json downloader. A JsonCallback is provided for
         * receiving the json data, once loaded.
         */
        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(
                app, contactUuid, fromSwipe);
        downloader.callback = this;
        downloader.execute(parameter);
    }


    @Override
    public void onArrayLoaded(JSONArray array) {
        // Set before loadCachedItems so that a failed download with no cache still builds an empty
        // list.
        loaded = true;

        if (array != null) {
            buildItems(array);
        } else {
            // Refresh layout
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            loadCachedItems();
        }
    }

    @Override
    public void onObjectLoaded(JSONObject object) {
        // Not used here
    }


    /**
     * Builds the contact items from the json array
     *
     * @param array
     */
    private void buildItems(JSONArray array) {

        // Clear items
        items = new ArrayList<>();
        categoryItems = new ArrayList<>();
        displayedItems = new ArrayList<>();

        List<String> categories = new ArrayList<>();

        // if category is attached
        JSONObject meta = metaJson.optJSONObject("meta");

        // A header image with a source adds the meta entry as the first item in both lists.
        if (meta != null && meta.optJSONObject("header_image") != null) {
            if (!meta.optJSONObject("header_image").optString("src").isEmpty()) {
                hasHeaderImage = true;
                items.add(new ContentEntry(meta, 1));
                categoryItems.add(new ContentEntry(meta, 1));
            }
            else { hasHeaderImage = false; }
        }
        else { hasHeaderImage = false; }

        String lastChecked = "";

        if (array != null) {

            for (int i = 0; i < array.length(); i++) {

                JSONObject jsonObject = array.optJSONObject(i);

                ContentEntry data = new ContentEntry(jsonObject, 1);

                if (listType == 0) {

                    // In the list template, a header entry of type 2 is added each time the
                    // category title changes from the previous item, so only adjacent runs are
                    // grouped; e.g. categories A, A, B, A give headers A, B, A.
                    if (template.equals("list")
                            && jsonObject.optJSONObject("category") != null
                            && !lastChecked.equals(jsonObject.optJSONObject("category").optString("title"))) {
                        ContentEntry categoryData = new ContentEntry(jsonObject, 2);
                        items.add(categoryData);
                        lastChecked = jsonObject.optJSONObject("category").optString("title");
                    } else {
                        // Add category only if not already existing
                        String category = data.getCategoryTitle();
                        // In other templates, each distinct category title gets one type-0 entry
                        // for the category overview.
                        if (!categories.contains(category)) {
                            categories.add(category);
                            ContentEntry categoryData = new ContentEntry(jsonObject, 0);
                            categoryItems.add(categoryData);
                        }
                    }
                    items.add(data);
                } else if (!template.equals("category")
                        || data.getCategoryTitle().equals(title)) {

                    items.add(data);
                }
            }
        }

        // Update adapter
        updateAdapter();
    }


    /**
     * (Re-)Creates adapter from items and sets it to the recycler view
     */
    private void updateAdapter()
    {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (categoryItems == null) {
            categoryItems = new ArrayList<>();
        }

        // Check if categories has to be shown
        if (template != null && template.equals("category") && !categoryItems.isEmpty()) {
            displayedItems = categoryItems;
        } else {
            // Sort items
            sortItems(items);
            displayedItems = items;
        }

        // After a category was picked, the full item list is shown instead.
        if (categoryClicked) {
            displayedItems = items;
        }

        // A single empty entry stands for an empty list so the adapter can show an empty state.
        if (displayedItems.size() == 0) {
            displayedItems.add(new ContentEntry(null, 0));
        }

        // When the only item is the header, an empty entry is added too; displayedItems may be the
        // same list and gets it as well.
        if (items.size() == 0 || hasHeaderImage && items.size() == 1) {
            // Add empty item in case of no items available
            items.add(new ContentEntry(null, 0));
        }

        // Create new recycler adapter
        ContactListAdapter adapter = new ContactListAdapter(
                app, R.layout.item_module_contact_list, displayedItems, items, hasHeaderImage, metaJson);

        // Set adapter to presentation layer
        recyclerView.setAdapter(adapter);

        // Post runnable to the recycler view's message queue
        recyclerView.post(
                new RefreshRunnable(this));

        // Filter for item if search text / category are existing
        if (filterString != null && !filterString.equals("")) {

            ((Filterable) recyclerView.getAdapter())
                    .getFilter().filter(filterString);
        }

        // Refresh layout
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Hide loading indicator
        ProgressHelper.hideLoading();
    }


    /**
     * Sorts the items when the list template is used
     *
     * @param contactItems
     */
    private void sortItems(ArrayList<ContentEntry> contactItems) {

        // Sorting with WeightComparator applies only to the list template; it runs before the
        // adapter is set, so header entries move with the sort.
        if (template.equals("list")) {
            Collections.sort(contactItems, new WeightComparator(this));
        }
    }
}
