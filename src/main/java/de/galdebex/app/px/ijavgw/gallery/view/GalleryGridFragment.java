/*
 * Shows the images of one gallery in a grid, with an optional description header, and opens the
 * detail pager when an image is tapped. The arguments carry the gallery JSON, its position in the
 * source list, the uuid and source URL used for reloading, and the sharing flag. onCreateView
 * builds ImageInfo items from the "images" array and binds them through bindAdapter. A pull to
 * refresh downloads the whole source list again through loadData, and onArrayLoaded picks the
 * gallery at clickedPosition from it and rebuilds the grid.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.gallery.adapter.GalleryAdapter;
import de.galdebex.app.px.ijavgw.model.content.ImageInfo;
import de.galdebex.app.px.ijavgw.uielements.ApptitanHeaderGridView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryGridFragment extends Fragment implements JsonCallback {

    private ApptitanApplication app;

    /**
     * Package-visible because GridItemClickListener reads tapped items through this view.
     */
    ApptitanHeaderGridView gridView;

    private CardView headerCard;

    private ApptitanTextView headerText;

    private SwipeRefreshLayout refreshLayout;

    /**
     * The gallery JSON; onArrayLoaded replaces it with the refreshed entry.
     */
    private JSONObject itemObject;

    private String headerImageSrc;

    private List items;

    private boolean sharingAllowed;

    private String fileUuid;

    String title;

    /**
     * Index of this gallery within the array returned by sourceUrl, used to find the gallery again
     * after a refresh.
     */
    private int clickedPosition;

    private String sourceUrl;


    public GalleryGridFragment() {
    }

    public static GalleryGridFragment newInstance(String fileUuid, String sourceUrl, int clickedPosition, String fragTitle, JSONObject itemJsonObject, String headerImageSrc, boolean sharingAllowed) {
        GalleryGridFragment fragment = new GalleryGridFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        // The object travels as a string because a Bundle cannot hold a JSONObject; onCreate
        // parses it back.
        args.putString("itemJsonObject", itemJsonObject.toString());
        args.putString("headerimagesrc", headerImageSrc);
        args.putString("fileUuid", fileUuid);
        args.putString("sourceUrl", sourceUrl);
        args.putInt("clickedItemPosition", clickedPosition);
        args.putBoolean("sharingallowed", sharingAllowed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonString = getArguments().getString("itemJsonObject");
            try {
                // If parsing fails, itemObject stays null and the optJSONArray call in
                // onCreateView throws.
                itemObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.clickedPosition = getArguments().getInt("clickedItemPosition");
            this.fileUuid = getArguments().getString("fileUuid");
            this.sourceUrl = getArguments().getString("sourceUrl");
            this.title = getArguments().getString("fragTitle");
            this.headerImageSrc = getArguments().getString("headerimagesrc");
            this.sharingAllowed = getArguments().getBoolean("sharingallowed");
        }
    }

    /**
     * The gallery's current images; GridItemClickListener passes this array to the detail screen
     * so its pages match the grid.
     */
    JSONArray images;

    /**
     * The host activity; onResume and GridItemClickListener cast it to MainActivity.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout fragLayout = (LinearLayout) inflater.inflate(R.layout.fragment_module_gallery_grid, container, false);

        app = ApptitanApplication.getInstance();

        //  <Optional> Setup HeaderView
        headerCard = (CardView) inflater.inflate(R.layout.apptitan_header_gridview_header, container, false);
        headerText = (ApptitanTextView) headerCard.findViewById(R.id.header_text_view);

        context = getActivity();

        gridView = (ApptitanHeaderGridView) fragLayout.findViewById(R.id.module_gallery_gridview);
        // The header is always added first, and bindAdapter removes it again when the gallery has
        // no description.
        gridView.addHeaderView(headerCard, null, false);

        images = itemObject.optJSONArray("images");
        // Hidden again at the end of bindAdapter.
        ProgressHelper.showLoading(app.getCurrentActivity());
        populateItems(images);

        refreshLayout = (SwipeRefreshLayout) fragLayout.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new GridRefreshListener(this));

        return fragLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) context).getSupportActionBar().show();
        ((MainActivity) context).getSupportActionBar().setTitle(title);
    }

    /**
     * Wraps each entry in an ImageInfo with the same sharing flag, then rebinds. optJSONObject
     * gives null for an entry that is not an object, and that null is passed on unchanged.
     */
    private void populateItems(JSONArray images) {
        // read through array and create separate ImageInfo objects
        items = new ArrayList();
        for (int i = 0; i < images.length(); i++) {
            JSONObject item = images.optJSONObject(i);
            items.add(
                    new ImageInfo(item, sharingAllowed)
            );
        }
        bindAdapter();
    }


    /**
     * A fresh adapter is built on every call, so each refresh replaces the grid content instead of
     * updating it.
     */
    private void bindAdapter() {
        GalleryAdapter adapter = new GalleryAdapter(context, R.layout.item_module_gallery_gridview, items);
        gridView.setAdapter(adapter);

        String galleryDescription = itemObject.optString("description");
        // A missing or empty description removes the header card, so the grid starts directly with
        // images.
        if (app.isNotEmpty(galleryDescription)) {
            headerText.setString(galleryDescription);
        } else {
            gridView.removeHeaderView(headerCard);
        }

        gridView.setOnItemClickListener(new GridItemClickListener(this));
        // This is null on the first bind from onCreateView, because refreshLayout is looked up
        // only after populateItems returns.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ProgressHelper.hideLoading();

        Log.d("GalleryGrid", "---- Gallery Data ----");
        Log.d("GalleryGrid", "itemList.size(): " + items.size());
        Log.d("GalleryGrid", "gridView.getCount(): " + gridView.getCount());
        Log.d("GalleryGrid", "gridView.getChildCount()" + gridView.getChildCount());
        Log.d("GalleryGrid", "gridView.getHeaderViewCount()" + gridView.getHeaderViewCount());
    }

    /**
     * Starts the spinner and downloads the source list with the stored uuid. isRefresh is passed
     * on to the downloader, and the result comes back through this fragment's JsonCallback
     * methods.
     */
    void loadData(boolean isRefresh) {
        refreshLayout.setRefreshing(true);
        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(app, fileUuid, isRefresh);
        downloader.callback = this;
        downloader.execute(sourceUrl);
    }

    @Override
    public void onArrayLoaded(JSONArray obj) {
        if (obj != null) {
            try {
                // For example, with clickedPosition 2 the third gallery of the refreshed list
                // becomes itemObject. getJSONObject and getJSONArray throw if the index or the
                // "images" key is missing, which leads into the catch below.
                itemObject = obj.getJSONObject(clickedPosition);
                images = itemObject.getJSONArray("images");

                populateItems(images);

            } catch (JSONException e) {
                e.printStackTrace();
                // ends the refresh and rebinds the current items, as for no result
                onArrayLoaded(null);
            }
        } else {
            // With no result the old items are bound again, which also stops the spinner and hides
            // the loading view.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            bindAdapter();
        }
    }

    /**
     * Only array results are used; object results are ignored.
     */
    @Override
    public void onObjectLoaded(JSONObject obj) {
    }
}
