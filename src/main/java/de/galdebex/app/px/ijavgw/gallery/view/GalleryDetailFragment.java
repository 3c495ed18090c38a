/*
 * Shows one gallery's images as swipeable pages, opened at the image the user tapped. newInstance
 * packs the title, the image array as a JSON string, the clicked src and the sharing flag into
 * arguments, and onCreate parses them back. onCreateView builds a GalleryImageItem for each entry
 * with a non-empty src, hands the items to a GalleryPagerAdapter and moves the pager to the
 * clicked image. setupAdapter also starts a download of the clicked image, and
 * GalleryDetailImageListener stores the resulting bitmap in the image field. onResume shows the
 * action bar with the gallery title.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.gallery.adapter.GalleryPagerAdapter;
import de.galdebex.app.px.ijavgw.modules.gallery.model.GalleryImageItem;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.fileproxy.files.FileUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailFragment extends Fragment {

    private ApptitanApplication app;

    private ViewPager viewPager;

    private String clickedImageSrc;

    private JSONArray itemArray;

    private String title;

    private boolean sharingAllowed;

    private List items;

    private GalleryPagerAdapter adapter;

    /**
     * Filled by GalleryDetailImageListener once the clicked image has loaded, and null before
     * that.
     */
    Bitmap image;

    /**
     * The array is stored as a string because a Bundle has no JSONArray type; onCreate turns it
     * back into a JSONArray.
     */
    public static GalleryDetailFragment newInstance(String fragTitle, JSONArray jsonArray, String clickedImageSrc, boolean sharingAllowed) {
        GalleryDetailFragment fragment = new GalleryDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        args.putString("itemJsonArray", jsonArray.toString());
        args.putString("clickeditemimagesrc", clickedImageSrc);
        args.putBoolean("sharingallowed", sharingAllowed);
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonString = getArguments().getString("itemJsonArray");
            // If the string fails to parse, itemArray stays null, and the later loadItems call
            // then fails on itemArray.length().
            try {
                itemArray = new JSONArray(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.title = getArguments().getString("fragTitle");
            this.clickedImageSrc = getArguments().getString("clickeditemimagesrc");
            this.sharingAllowed = getArguments().getBoolean("sharingallowed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout fragLayout = (LinearLayout) inflater.inflate(R.layout.fragment_module_gallery_detail, container, false);

        // Must be set before loadItems, which calls app.isNotEmpty and, through setupAdapter,
        // app.getServerConfig.
        app = ApptitanApplication.getInstance();
        setHasOptionsMenu(true);

        viewPager = (ViewPager) fragLayout.findViewById(R.id.gallery_module_detail_view_pager);
        // loadItems has to run before the position lookup, because it is the call that creates the
        // adapter, through setupAdapter.
        loadItems(itemArray);

        // The adapter maps the clicked src to its page. Entries with an empty src are dropped in
        // loadItems, so an index in the JSON array may not match a page index.
        int currentPageIndex = adapter.getPositionOf(clickedImageSrc);

        viewPager.setCurrentItem(currentPageIndex);

        return fragLayout;
    }


    /**
     * Casts the host to MainActivity, so any other host activity raises a ClassCastException here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Builds one GalleryImageItem for each entry whose src is non-empty, all with the same sharing
     * flag. For example, three entries with srcs "a", "" and "c" give two pages.
     */
    private void loadItems(JSONArray itemArray) {
        // The loading view shown here is hidden again at the end of setupAdapter.
        ProgressHelper.showLoading(getActivity());
        items = new ArrayList();
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject item = itemArray.optJSONObject(i);
            String src = item.optString("src");
            if (app.isNotEmpty(src)) {
                items.add(
                        new GalleryImageItem(
                                src,
                                item.optString("description"),
                                sharingAllowed
                        )
                );
            }
        }

        setupAdapter();
    }

    private void setupAdapter() {
        // The loader needs a full URL, so the stored src is combined with the app's server config.
        String imageUrl = FileUrls.buildUrl(app.getServerConfig(), clickedImageSrc);
        // download the clicked image; the listener keeps the bitmap
        ImageLoader.getInstance().loadImage(imageUrl, new GalleryDetailImageListener(this));
        // The pages are nested fragments, so the child fragment manager holds them.
        adapter = new GalleryPagerAdapter(getChildFragmentManager(), items);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ProgressHelper.hideLoading();
    }

}
