/*
 * Lists the galleries of a module, or shows a single gallery's images straight in a grid. The
 * module JSON supplies the uuid and the "parameter" URL. onCreateView shows cached data from
 * JsonConfigReader, and every onResume or pull to refresh starts a download whose result arrives
 * in onArrayLoaded. populateItems turns "meta" and the downloaded array into ContentItem rows.
 * showContent then picks either the RecyclerView with ModuleRecyclerAdapter or the GridView with
 * GalleryAdapter. The loaded flag, set by the first download result, gates the placeholder path
 * and the grid choice.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.gallery.adapter.GalleryAdapter;
import de.galdebex.app.px.ijavgw.gallery.adapter.ModuleRecyclerAdapter;
import de.galdebex.app.px.ijavgw.model.content.ContentItem;
import de.galdebex.app.px.ijavgw.model.content.ImageInfo;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryListFragment extends Fragment implements JsonCallback {

    private ApptitanApplication app;

    RecyclerView recyclerView;

    /**
     * Kept package-visible so that GalleryListPostTask and GalleryListScrollTask can scroll
     * through it.
     */
    RecyclerView.LayoutManager layoutManager;

    private GridView gridView;

    private SwipeRefreshLayout refreshLayout;

    private JSONObject itemObject;

    private String uuid;

    String title;

    private String parameter;

    private List items;

    /**
     * Set only when showContent chooses the grid; GalleryListItemClickListener indexes into it by
     * tap position.
     */
    List gridItems;

    private JSONObject meta;

    /**
     * True when meta has a header image with a non-empty src. That header then takes row 0, which
     * shifts the size checks and the scroll target by one.
     */
    boolean hasHeader;

    boolean sharingAllowed;

    /**
     * The images of the single gallery in grid mode, passed whole to the detail screen on a tap.
     */
    JSONArray gridImages;

    /**
     * Stays false until the first download result arrives, whether the download succeeded or
     * failed.
     */
    private boolean loaded = false;

    private Handler scrollHandler;

    public GalleryListFragment() {
    }

    public static GalleryListFragment newInstance(String fragTitle, JSONObject itemJsonObject) {
        GalleryListFragment fragment = new GalleryListFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        args.putString("itemJsonObject", itemJsonObject.toString());
        args.putString("fraguuid", itemJsonObject.optString("uuid"));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After a configuration change, waits 100 ms and then sends message 1 so that
     * GalleryListScrollHandler scrolls past the header.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        scrollHandler.sendEmptyMessageDelayed(1, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonString = getArguments().getString("itemJsonObject");
            try {
                itemObject = new JSONObject(jsonString);
                this.uuid = itemObject.optString("uuid");
                this.parameter = itemObject.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout fragLayout = (LinearLayout) inflater.inflate(R.layout.fragment_module_gallery_list, container, false);

        app = ApptitanApplication.getInstance();

        scrollHandler = new GalleryListScrollHandler(this);

        recyclerView = (RecyclerView) fragLayout.findViewById(R.id.gallery_module_list_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        gridView = (GridView) fragLayout.findViewById(R.id.module_gallery_gridview);

        refreshLayout = (SwipeRefreshLayout) fragLayout.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new GalleryListRefreshListener(this));

        ProgressHelper.showLoading(app.getCurrentActivity());

        loadFromCache();

        return fragLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Downloads on every resume, so coming back from the detail screen reloads the data as
        // well, with isRefresh set to false.
        loadData(false);
    }

    /**
     * Rebuilds all rows from scratch. The flags are reset first so that a refresh dropping the
     * header or sharing does not keep old values.
     */
    private void populateItems(JSONArray json) {
        items = new ArrayList();
        hasHeader = false;
        sharingAllowed = false;

        meta = itemObject.optJSONObject("meta");
        // read through array and create separate ContentItem objects
        if (meta != null) {

            // Sharing is on only when "sharing" is true.
            if (meta.optBoolean("sharing")) {
                sharingAllowed = true;
            }
            // The header row is the meta object itself, added ahead of the data rows.
            if (meta.optJSONObject("header_image") != null && !meta.optJSONObject("header_image").optString("src").isEmpty()) {
                hasHeader = true;
                items.add(
                        new ContentItem(meta, sharingAllowed)
                );
            }
        }

        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.optJSONObject(i);
                items.add(
                        new ContentItem(item, sharingAllowed)
                );
            }
        }
        // An empty result still adds a null item so the adapter has a no-content row.
        if (items.size() == (hasHeader ? 1 : 0)) {
            // For example, with a header and an empty array, items holds only the meta row; size 1
            // equals 1, so the placeholder is added as row 1.
            items.add(new ContentItem(null, sharingAllowed));
        }

        showContent();
    }

    /**
     * Before any download, a cache miss leaves the view empty with the spinner still showing. Once
     * loaded is set, a miss shows the placeholder row instead.
     */
    private void loadFromCache() {
        JSONArray array = new JsonConfigReader().readArray(uuid);
        if (array != null) {
            populateItems(array);
        } else if (loaded) {
            populateItems(null);
        }
    }

    /**
     * The result arrives through onArrayLoaded, because this fragment is set as the downloader's
     * callback.
     */
    void loadData(boolean isRefresh) {
        refreshLayout.setRefreshing(true);
        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(app, uuid, isRefresh);
        downloader.callback = this;
        downloader.execute(parameter);
    }

    private void showContent() {
        // Grid mode needs exactly one row after the optional header (size 2 with a header, 1
        // without), and that row must carry JSON rather than be the placeholder. A download must
        // also have finished. For example, a header plus one gallery gives size 2.
        if (items.size() == (hasHeader ? 2 : 1) && ((ContentItem) items.get(items.size() - 1)).getJson() != null && loaded) {
            recyclerView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // bind other layout to gridView

            gridImages = ((ContentItem) items.get(items.size() - 1)).getJson().optJSONArray("images");
            gridItems = new ArrayList();
            if (gridImages != null) {
                for (int i = 0; i < gridImages.length(); i++) {
                    JSONObject item = gridImages.optJSONObject(i);
                    gridItems.add(
                            new ImageInfo(item, sharingAllowed)
                    );
                }
            }

            // The adapter is given the application as its context, not the activity.
            GalleryAdapter adapter = new GalleryAdapter(app, R.layout.item_module_gallery_gridview, gridItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new GalleryListItemClickListener(this));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

            ModuleRecyclerAdapter adapter = new ModuleRecyclerAdapter(app, R.layout.item_module_gallery_list, items, hasHeader, uuid, parameter);
            recyclerView.setAdapter(adapter);
            // Posted so that the scroll runs after the RecyclerView has taken the new adapter; it
            // moves past the header row.
            recyclerView.post(new GalleryListPostTask(this));
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ProgressHelper.hideLoading();

    }

    @Override
    public void onArrayLoaded(JSONArray obj) {
        // Set first so that both populateItems and the cache fallback treat the data as final.
        loaded = true;
        if (obj != null) {
            populateItems(obj);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // A failed download falls back to the cache, and because loaded is now true, a cache
            // miss still produces the placeholder row.
            loadFromCache();
        }
    }

    @Override
    public void onObjectLoaded(JSONObject obj) {
    }
}
