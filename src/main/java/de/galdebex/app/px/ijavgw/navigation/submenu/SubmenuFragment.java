/*
 * Shows the children of one navigation entry as a RecyclerView list. newInstance stores the title,
 * the entry's JSON as a string and the more-tab flag as arguments; onCreate parses them back, and
 * onCreateView builds the list, decides whether a header image exists and fills the rows either
 * from the application's more-tab items or from the JSON children. bindAdapter then installs a
 * NavigationListAdapter, scrolls past the header row and hides the loading indicator shown in
 * onCreateView. After a configuration change SubmenuHandler repeats that scroll.
 */
package de.galdebex.app.px.ijavgw.navigation.submenu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.PageType;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.navigation.list.NavigationListAdapter;
import de.galdebex.app.px.ijavgw.navigation.FragmentFactory;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists the children of a navigation item given as JSON,
 * optionally preceded by a header image row.
 *
 * @see de.galdebex.app.px.ijavgw.navigation.list.NavigationListAdapter
 */

public class SubmenuFragment extends Fragment {

    private ApptitanApplication app;
    private List items;
    private Handler handler;
    private String title;
    private JSONObject itemJson;
    private boolean isMoreTab;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Passed to the adapter as showHeader and read by the scroll runnables, which start the list
     * at position 1 when it is set so the header row sits just above the first visible row.
     */
    boolean hasHeaderImage;

    public static SubmenuFragment newInstance(String title, JSONObject jsonObject, boolean isMoreTab) {
        SubmenuFragment fragment = new SubmenuFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        // The JSON travels as a string because a Bundle has no JSONObject type; onCreate parses it
        // back.
        args.putString("itemJsonObject", jsonObject.toString());
        args.putBoolean("isMoreTab", isMoreTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Message 1 makes SubmenuHandler post a DelayedScrollRunnable to the list after 100 ms,
        // scrolling back to the first row below any header in the new configuration.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String itemJsonString = getArguments().getString("itemJsonObject");
            try {
                itemJson = new JSONObject(itemJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isMoreTab = getArguments().getBoolean("isMoreTab");
            title = getArguments().getString("fragTitle");
            if(isMoreTab){
                // The more tab always shows its fixed resource title instead of the one passed in.
                title = getActivity().getResources().getString(R.string.tab_more_title);
            }
        }

        // The retained instance keeps items, title and itemJson when the activity is recreated,
        // while onCreateView still runs again and rebuilds the views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_module_submenu, container, false);
        app = ApptitanApplication.getInstance();

        ProgressHelper.showLoading(app.getCurrentActivity());
        handler = new SubmenuHandler(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.sub_module_list_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(getActivity());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // A header counts only when meta.header_image exists and its src is non-empty; loadItems
        // repeats the same test when it builds the rows.
        JSONObject meta = itemJson.optJSONObject("meta");
        if (meta != null) {
            Object headerImageDict = meta.optJSONObject("header_image");
            if (headerImageDict != null) {
                String headerSrc = meta.optJSONObject("header_image").optString("src");
                // Only a header_image object with a source counts as a header.
                if (!headerSrc.isEmpty()) {
                    hasHeaderImage = true;
                } else {
                    hasHeaderImage = false;
                }
            }else{
                hasHeaderImage = false;
            }

        }else{
            hasHeaderImage = false;
        }

        if(isMoreTab){
            // More-tab rows come prepared from the application and are not built from this entry's
            // children.
            items = app.getMoreTabItems();
            bindAdapter();
        }else{
            loadItems();
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }


    private void loadItems() {
        items = new ArrayList();
        FragmentFactory factory = ((ApptitanApplication) getActivity().getApplication()).getFragmentFactory();
        JSONArray children = itemJson.optJSONArray("children");
        JSONObject meta = itemJson.optJSONObject("meta");

        if (meta != null) {
            Object headerImageDict = meta.optJSONObject("header_image");
            if (headerImageDict != null) {
                String headerSrc = meta.optJSONObject("header_image").optString("src");
                if (!headerSrc.isEmpty()) {
                    hasHeaderImage = true;
                    // The header entry is added first so it lands at position 0, the only position
                    // the adapter treats as a header; it carries the whole meta object, from which
                    // the adapter reads the image source.
                    FileInfo headerItem = new FileInfo(meta, PageType.AUDIO, false);
                    items.add(headerItem);
                } else {
                    hasHeaderImage = false;
                }
            }else{
                hasHeaderImage = false;
            }

        }else{
            hasHeaderImage = false;
        }

        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject item = children.optJSONObject(i);
                // Each child's type string is mapped by the fragment factory to the page type
                // stored on its entry. Example: a header and three children give four entries, the
                // header at 0 and the children at 1 to 3.
                FileInfo fileInfo = new FileInfo(item, factory.parsePageType(item.optString("type")), false);
                items.add(fileInfo);
            }
        }

        if (items.size() == 0) {
            // A single entry without JSON makes the adapter show the empty view instead of a blank
            // list.
            items.add(new FileInfo(null, PageType.AUDIO, false));
        }
        bindAdapter();
    }

    private void bindAdapter() {
        // Covers the more tab supplying no list; the placeholder gives the same empty view as a
        // submenu without children.
        if (this.items == null) {
            this.items = new ArrayList();
            this.items.add(new FileInfo(null, PageType.AUDIO, false));
        }
        NavigationListAdapter adapter = new NavigationListAdapter(this.app, R.layout.item_navigation_list, this.items, hasHeaderImage);
        recyclerView.setAdapter(adapter);
        // Posting defers the scroll until the RecyclerView runs its queued work after the adapter
        // is set.
        recyclerView.post(new ScrollRunnable(this));
        // Pairs with showLoading in onCreateView; both the more-tab path and loadItems end here.
        ProgressHelper.hideLoading();
    }


}
