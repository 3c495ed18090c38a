/*
 * Shows a list of PDF entries for one module, with an optional header image row first. onCreate
 * unpacks the module JSON from the arguments, onCreateView builds the RecyclerView and shows any
 * cached array at once, and onResume starts a download whose result arrives in onArrayLoaded. Both
 * paths go through populateItems and updateAdapter, which build a fresh adapter and then post a
 * scroll past the header. A pull to refresh repeats the download with the force flag set, and a
 * configuration change scrolls again through PdfModuleHandler.
 */
package de.galdebex.app.ui.pdfmodule;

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
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.pdf.list.PdfListAdapter;
import de.galdebex.app.ui.listitem.ModuleItem;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfModuleFragment extends Fragment implements JsonCallback {
    private String title;
    private JSONObject itemJson;
    private String uuid;
    private String parameter;

    private Handler handler;
    private ApptitanApplication app;

    /**
     * True only when populateItems added the header entry at position 0; both scroll runnables
     * read it to start at position 1.
     */
    boolean hasHeaderImage;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private List items;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set once the first download reports back; after that, a missing cache still produces the
     * empty placeholder instead of leaving the list unpopulated.
     */
    private boolean requestDone;

    public PdfModuleFragment() {
        super();
    }

    /**
     * The JSON is stored as a string because a Bundle cannot hold a JSONObject; onCreate parses it
     * back.
     */
    public static PdfModuleFragment newInstance(String title, JSONObject itemObject) {
        PdfModuleFragment fragment = new PdfModuleFragment();

        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", itemObject.toString());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Message 1 makes PdfModuleHandler post HeaderScrollRunnable after the 100 ms delay;
        // handler is only assigned in onCreateView, so this depends on the view having been
        // created.
        handler.sendEmptyMessageDelayed(1, 100);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String itemJsonString = getArguments().getString("itemJsonObject");
            try {
                itemJson = new JSONObject(itemJsonString);
                // If parsing fails, uuid and parameter stay null, and that null uuid is what the
                // cache read and the downloader receive.
                uuid = itemJson.optString("uuid");
                parameter = itemJson.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout thisView = (LinearLayout) inflater.inflate(R.layout.fragment_module_pdf, container, false);

        handler = new PdfModuleHandler(this);

        recyclerView = (RecyclerView) thisView.findViewById(R.id.pdf_module_list_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Divider
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(getActivity());
        recyclerView.addItemDecoration(listDividerDecoration);
        app = ApptitanApplication.getInstance();

        // refresh
        refreshLayout = (SwipeRefreshLayout) thisView.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        // Hidden again only in updateAdapter, so it stays up until some list has been populated.
        ProgressHelper.showLoading(app.getCurrentActivity());

        // Cached data is shown before the download started in onResume finishes; with no cache
        // nothing is populated yet, because requestDone is still false.
        loadCachedItems();

        return thisView;
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setTitle(title);

        // Runs on every resume, not only the first, with the force flag off.
        requestData(false);
    }

    /**
     * Rebuilds items from scratch. Example: a set meta.header_image.src plus an array of three
     * entries gives four items, the meta object first and hasHeaderImage true; no header and an
     * empty array give zero, which updateAdapter turns into one placeholder.
     */
    private void populateItems(JSONArray jsonArray) {
        items = new ArrayList<>();

        hasHeaderImage = false;
        JSONObject headerJson = itemJson.optJSONObject("meta");

        // A header entry is only added when "header_image" is an object with a source.
        if (headerJson != null && headerJson.optJSONObject("header_image") != null) {
            String headPath = headerJson.optJSONObject("header_image").optString("src");
            if (!headPath.isEmpty()) {
                items.add(new ModuleItem(headerJson));
                hasHeaderImage = true;
            }
        }

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and that null is
                // still wrapped and added.
                JSONObject item = jsonArray.optJSONObject(i);
                items.add(new ModuleItem(item));
            }
        }
        updateAdapter();
    }

    private void loadCachedItems() {
        JsonConfigReader reader = new JsonConfigReader();
        JSONArray jsonArray = reader.readArray(uuid);

        if (jsonArray != null) {
            populateItems(jsonArray);
        } else if (requestDone) {
            populateItems(null);
        }
    }

    void requestData(boolean forceDownload) {
        // this will be false unless user is pulling to refresh
        refreshLayout.setRefreshing(true);

        // The downloader gets uuid and the force flag, runs with parameter, and reports back
        // through onArrayLoaded on this fragment.
        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(app, uuid, forceDownload);
        downloader.callback = this;
        downloader.execute(parameter);
    }

    private void updateAdapter() {

        // add empty placeholder if no items
        if (items.size() == 0) {
            items.add(new ModuleItem(null));
        }

        // A new adapter is built on every call instead of updating the old one, and hasHeaderImage
        // tells it whether item 0 is the header.
        PdfListAdapter adapter = new PdfListAdapter(app, R.layout.item_module_pdf_list, items, hasHeaderImage);

        recyclerView.setAdapter(adapter);
        // Posted so the scroll runs after the new adapter is attached, landing on position 1 when
        // a header is shown.
        recyclerView.post(new ScrollOnLayoutRunnable(this));

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        ProgressHelper.hideLoading();
    }

    /* delegate method for receiving json from downloader */

    @Override
    public void onArrayLoaded(JSONArray json) {
        // flag set so cached items can be loaded if request fails
        requestDone = true;
        // A null array means no response; because requestDone is already true, the later
        // loadCachedItems always fills the list, from the cache or with the empty placeholder.
        if (json != null) {
            populateItems(json);

        } else {
            // no response
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // try reading in old
            loadCachedItems();
        }
    }

    @Override
    public void onObjectLoaded(JSONObject json) {
        // block is here to satisfy the inheritance structure
    }
}
