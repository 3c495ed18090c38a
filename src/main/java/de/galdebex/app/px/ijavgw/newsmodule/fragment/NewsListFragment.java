/*
 * Shows a pull-to-refresh list of news articles for one module. The module JSON arrives in the
 * arguments: its uuid selects the articles JsonConfigReader returns, and its parameter is passed
 * to the download. onCreateView first shows what the reader has, and each resume starts a download
 * whose result arrives in onArrayLoaded. Both paths end in populateItems and bindAdapter, which
 * rebuild items and attach a new NewsListAdapter. hasHeader, layoutManager and recyclerView are
 * package-visible so that the scroll helpers can read them.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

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
import de.galdebex.app.px.ijavgw.newsmodule.adapter.NewsListAdapter;
import de.galdebex.app.px.ijavgw.article.model.Article;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends Fragment implements JsonCallback {

    private String uuid;
    private String parameter;

    private String title;

    private JSONObject moduleJson;
    private RecyclerView.Adapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private List items;
    /**
     * Module metadata taken from moduleJson; populateItems reads it and bindAdapter uses it to
     * pick the row layout.
     */
    private JSONObject meta;

    /**
     * Set once a download has answered; it lets loadItems show the empty view when the reader has
     * nothing, instead of waiting.
     */
    private boolean loaded;

    RecyclerView.LayoutManager layoutManager;
    boolean hasHeader;

    private Handler handler;

    private ApptitanApplication app;

    RecyclerView recyclerView;

    public static NewsListFragment newInstance(String fragmentTitle, JSONObject json) {
        NewsListFragment result = new NewsListFragment();

        Bundle args = new Bundle();
        args.putString("fragTitle", fragmentTitle);
        args.putString("itemJsonObject", json.toString());

        result.setArguments(args);

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Message 1 reaches ListHandler after 100 ms, and ListHandler then posts a scroll back to
        // the first article onto the RecyclerView.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();

        if (arg != null) {

            String jsonString = arg.getString("itemJsonObject");

            try {
                this.moduleJson = new JSONObject(jsonString);

                this.uuid = this.moduleJson.optString("uuid");
                this.parameter = this.moduleJson.optString("parameter");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            title = arg.getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.fragment_module_news,
                container,
                false);

        app = ApptitanApplication.getInstance();

        handler = new ListHandler(this);

        recyclerView = (RecyclerView) layout.findViewById(R.id.news_module_list_view);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The loading indicator is hidden only in bindAdapter, so it stays up until some article
        // data or a download answer arrives.
        ProgressHelper.showLoading(app.getCurrentActivity());

        loadItems();

        return layout;
    }

    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);

        // Each resume downloads without forcing; a pull to refresh passes true instead.
        fetchData(false);
    }

    @Override
    public void onObjectLoaded(JSONObject json) {
    }

    @Override
    public void onArrayLoaded(JSONArray articles) {

        // Set before handling so that a failed download (null) can still show the empty view
        // through loadItems. Example: with nothing from the reader and a null result, loadItems
        // calls populateItems(null), which leaves only a placeholder.
        this.loaded = true;
        if (articles != null) {
            populateItems(articles);
        } else {

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            loadItems();
        }
    }

    private void populateItems(JSONArray articles) {

        // A fresh list each time, so the adapter built in bindAdapter never shares it with the
        // previous one.
        this.items = new ArrayList();

        // add header
        meta = moduleJson.optJSONObject("meta");

        // A header needs meta with a header_image object whose src is non-empty; the adapter reads
        // that src to load the header image.
        if (meta != null && meta.optJSONObject("header_image") != null && !meta.optJSONObject("header_image").optString("src").isEmpty()) {
            hasHeader = true;
            this.items.add(new Article(meta));
        } else {
            hasHeader = false;
        }

        if (articles != null) {

            for (int i = 0; i < articles.length(); i++) {
                JSONObject json = articles.optJSONObject(i);

                if (json != null) {
                    // optJSONObject returns null for entries that aren't objects, so those entries
                    // are skipped.
                    this.items.add(new Article(json));
                }
            }
        }

        bindAdapter();
    }

    private void loadItems() {

        // If the reader returns null, the list is built only after a download has answered, and
        // then as empty.
        JSONArray articles = new JsonConfigReader().readArray(uuid);

        if (articles != null) {
            populateItems(articles);
        } else if (loaded) {
            populateItems(null);
        }
    }

    void fetchData(boolean forced) {

        refreshLayout.setRefreshing(true);
        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(app, uuid, forced);
        downloader.callback = this;

        downloader.execute(parameter);
    }

    private void bindAdapter() {

        int listLayoutResId = R.layout.item_module_news_list_default;

        if (meta != null) {
            String template = meta.optString("template");

            // optString returns an empty string, never null, for a missing template, so that case
            // keeps the default layout, as does any unknown name.
            if (template != null) {
                if (template.equals("big_item")) {
                    listLayoutResId = R.layout.item_module_news_list_big_item;
                } else if (template.equals("default_no_date")) {
                    listLayoutResId = R.layout.item_module_news_list_no_date;
                } else if (template.equals("default_date_as_title")) {
                    listLayoutResId = R.layout.item_module_news_list_date_headline;
                }
            }
        }

        // placeholder item so the adapter shows the empty view
        if (items.size() == 0 || (hasHeader && items.size() == 1)) {
            // Example: a header alone gives [header, placeholder] with size 2, which
            // getItemViewType maps to a header row and an empty row.
            items.add(new Article(null));
        }

        this.adapter = new NewsListAdapter(app, this.items, listLayoutResId, hasHeader);
        recyclerView.setAdapter(adapter);

        // Posted so the scroll runs after the adapter is attached, landing on the first article
        // rather than the header.
        recyclerView.post(new ListScrollRunnable(this));

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        ProgressHelper.hideLoading();
    }

}
