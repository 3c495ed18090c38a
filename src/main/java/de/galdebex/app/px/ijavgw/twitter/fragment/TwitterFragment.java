/*
 * Shows one Twitter module screen: the module JSON passed through newInstance supplies a uuid, a
 * download parameter, an optional meta header image and, with the title, the action bar text.
 * onCreateView sets up the list and pull-to-refresh, shows a loading indicator and tries locally
 * stored data through loadData; onResume starts a download whose result returns through
 * onArrayLoaded. Both paths meet in populateItems, which rebuilds the item list with the header
 * first and a placeholder when there are no tweets, and showItems, which installs a fresh
 * TwitterAdapter, scrolls past the header and stops the progress indicators. hasHeaderImage is
 * shared by list building, the adapter and both scroll steps.
 */
package de.galdebex.app.px.ijavgw.twitter.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import de.galdebex.app.px.ijavgw.twitter.adapter.TwitterAdapter;
import de.galdebex.app.px.ijavgw.tweet.TweetItem;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterFragment extends Fragment implements JsonCallback {

    //RecyclerView
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Module configuration parsed from the arguments in onCreate; onCreateView and populateItems
     * read its meta block.
     */
    private JSONObject itemJson;
    /**
     * Passed both to the downloader and to JsonConfigReader.readArray, so one key serves the
     * network request and the local read.
     */
    private String uuid;
    /**
     * Handed to the downloader's execute call.
     */
    private String parameter;
    private String title;
    private SwipeRefreshLayout refreshLayout;
    private ApptitanApplication application;
    /**
     * Set once the first download answer arrives; from then on loadData shows the empty
     * placeholder when no local data exists instead of leaving the list blank.
     */
    private boolean loaded;
    /**
     * Created in onCreateView, so onConfigurationChanged relies on the view having been created
     * first.
     */
    private Handler handler;


    /**
     * Replaced by a new list on every populateItems call; the adapter works on its own copy.
     */
    private List items;


    /**
     * Arguments travel as strings, so the JSON is serialized here and parsed again in onCreate.
     */
    public static TwitterFragment newInstance(String title, JSONObject json) {

        TwitterFragment fragment = new TwitterFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", json.toString());

        fragment.setArguments(args);

        return fragment;
    }


    /**
     * True when the first list item is the meta header; scrolls then target position 1 and the
     * adapter treats position 0 as a header.
     */
    boolean hasHeaderImage;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Message 1 after 100 ms makes the handler below scroll back to the first tweet once the
        // configuration change has had a short time to apply.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {


            String sJson = getArguments().getString("itemJsonObject");

            // A parse failure is only logged, so itemJson, uuid and parameter keep their previous
            // values.
            try {
                itemJson = new JSONObject(sJson);
                uuid = itemJson.optString("uuid");
                parameter = itemJson.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.fragment_module_twitter, container, false);
        application = ApptitanApplication.getInstance();


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Only message 1, sent from onConfigurationChanged, is handled.
                if (msg.what == 1) {

                    // Posting to the RecyclerView runs the scroll after its pending work; position
                    // 1 skips the header row so the first tweet comes first.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutManager != null) {
                                int position = 0;

                                if (hasHeaderImage) {
                                    position = 1;
                                }
                                layoutManager.scrollToPosition(position);
                            }
                        }
                    });


                }
            }
        };


        //get RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.twitter_module_list_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when adapter content
        // changes.
        recyclerView.setHasFixedSize(true);


        // check for header
        JSONObject meta = itemJson.optJSONObject("meta");
        // The header is on only for a header_image object with a source.
        if (meta != null && meta.optJSONObject("header_image") != null) {

            JSONObject imageJson = meta.optJSONObject("header_image");

            if (!imageJson.optString("src").isEmpty()) {
                hasHeaderImage = true;
            } else {
                hasHeaderImage = false;
            }
        } else {
            hasHeaderImage = false;
        }


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);

        // A pull forces a download regardless of when the last one ran.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFromNetwork(true);
            }
        });


        // Hidden again by showItems once items are displayed.
        ProgressHelper.showLoading(application.getCurrentActivity());

        // Shows locally stored data at once, if any, before onResume starts the download.
        loadData();


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Runs on every resume; unforced, the download is skipped while the last one is within
        // the refresh interval.
        refreshFromNetwork(false);
    }


    /**
     * Builds the list in order: the header item from meta when it has an image source, then one
     * TweetItem per array entry, then a placeholder if nothing else but the header was added.
     */
    private void populateItems(JSONArray jsonArray) {

        items = new ArrayList();

        // check for header
        JSONObject meta = itemJson.optJSONObject("meta");
        if (meta != null && meta.optJSONObject("header_image") != null) {

            JSONObject imageJson = meta.optJSONObject("header_image");


            if (!imageJson.optString("src").isEmpty()) {
                hasHeaderImage = true;
                items.add(new TweetItem(meta, getActivity()));
            } else {
                hasHeaderImage = false;
            }

        } else {
            hasHeaderImage = false;
        }


        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {

                // optJSONObject returns null for entries that are not objects, which then become
                // items built from null.
                JSONObject json = jsonArray.optJSONObject(i);
                TweetItem item = new TweetItem(json, getActivity());


                items.add(item);
            }
        }


        // A placeholder with a null status after the header, if any, makes the adapter show the
        // empty view instead of a blank list.
        if (items.size() == (hasHeaderImage ? 1 : 0)) {
            // Example: header on and an empty array leave items at size 1, so the placeholder
            // makes size 2, the count TwitterAdapter treats as empty.
            TweetItem item = new TweetItem(null, getActivity());
            items.add(item);
        }


        showItems();
    }


    /**
     * Before any download answer, missing local data does nothing and the loading indicator stays;
     * after one, it falls back to the empty placeholder.
     */
    private void loadData() {

        JsonConfigReader configReader = new JsonConfigReader();
        JSONArray jsonArray = configReader.readArray(uuid);
        if (jsonArray != null) {
            populateItems(jsonArray);
        } else if (loaded) {
            populateItems(null);
        }

    }


    private void refreshFromNetwork(boolean forceDownload) {

        // Starts the spinner; showItems or the null branch of onArrayLoaded stops it.
        refreshLayout.setRefreshing(true);

        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(application, uuid, forceDownload);
        // Results come back through onArrayLoaded on this fragment.
        downloader.callback = this;
        downloader.execute(parameter);

    }


    private void showItems() {

        // A fresh adapter is built for every update instead of notifying the old one; it copies
        // items and receives the application as its context.
        TwitterAdapter adapter = new TwitterAdapter(application, R.layout.item_module_twitter_list, items, hasHeaderImage);

        recyclerView.setAdapter(adapter);

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (layoutManager != null) {
                    int position = 0;

                    if (hasHeaderImage) {
                        position = 1;
                    }
                    layoutManager.scrollToPosition(position);
                }
            }
        });


        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        ProgressHelper.hideLoading();
    }


    @Override
    public void onArrayLoaded(JSONArray jsonArray) {
        // Set before branching so the loadData fallback below can show the placeholder.
        loaded = true;
        if (jsonArray != null) {
            populateItems(jsonArray);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // A null download result falls back to local data, and without that to the
            // placeholder, since loaded is now true.
            loadData();
        }

    }

    /**
     * Only array results are used by this screen; object results are ignored.
     */
    @Override
    public void onObjectLoaded(JSONObject json) {

    }
}
