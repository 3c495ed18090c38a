/*
 * Turns the fragment's currentJson page into views and shows them. In the background it stores the
 * title, decides from the "cache" block whether a cached page is stale, builds views from "items"
 * and runs "actions". Back on the UI thread it replaces the children of both layouts, then starts
 * a forced download if the page was stale. That download returns through onObjectLoaded after
 * cachedAt has been reset to 0, so the next run does not judge the page stale again.
 */
package de.galdebex.app.px.ijavgw.remote.ui;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanListView;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RemoteLoadTask extends AsyncTask {

    final RemoteUiFragment fragment;

    /** Whether the page came from a cache that is disabled or older than its duration. */
    private boolean expired;

    RemoteLoadTask(RemoteUiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

    }


    @Override
    protected Object doInBackground(Object[] params) {
        return buildItems();
    }


    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Void[]) values);
    }

    @Override
    protected void onPostExecute(Object items) {
        // This is the list buildItems returned, handed over from the background thread unchanged.
        showItems((ArrayList) items);
    }

    protected ArrayList buildItems(String... params) {


        // The title is stored so showItems and onResume can show it in the action bar.
        fragment.title = fragment.currentJson.optString("title");
        ArrayList children = new ArrayList<>();

        // A page read from the cache is downloaded again when its cache is disabled or older than
        // its duration (seconds).
        JSONObject cache = fragment.currentJson.optJSONObject("cache");

        if (cache != null) {
            boolean enabled = cache.optBoolean("enabled", true);
            long cacheTime = cache.optLong("duration", 0);
            // Example: a cachedAt of 1,000,000 ms and a duration of 60 give a limit of 1,060,000
            // ms, and any later clock reading marks the page expired. A cachedAt of 0, as after a
            // download, never does, and without a "cache" block expired stays false.
            expired = fragment.cachedAt > 0 && (!enabled || fragment.cachedAt + cacheTime * 1000 < System.currentTimeMillis());
        }

        JSONArray itemsArray = fragment.currentJson.optJSONArray("items");

        if (itemsArray != null) {

            children = fragment.parseItems(itemsArray);

        }

        JSONArray actionsArray = fragment.currentJson.optJSONArray("actions");

        if (actionsArray != null) {
            // Actions run while the page is still being built, before showItems puts anything on
            // screen.
            fragment.runActions(actionsArray);
        }


        ProgressHelper.hideLoading();


        return children;

    }


    protected void updateProgress(Void... values) {

    }


    protected void showItems(ArrayList items) {

        fragment.listLayout.removeAllViews();
        fragment.scrollableLayout.removeAllViews();

        // buildItems fills the list only from parseItems, so every element is a View.
        ArrayList<View> models = items;

        for (View v : models) {

            // The class test is exact: only ApptitanListView goes to the list layout, and any
            // subclass of it goes to the scrollable layout.
            if (v.getClass() == ApptitanListView.class) {
                fragment.listLayout.addView(v);

            } else {
                fragment.scrollableLayout.addView(v);

                if (v.getClass() == ApptitanImageView.class) {
                    ApptitanImageView view = (ApptitanImageView) v;
                    // Images start loading only once they have been attached.
                    view.loadImage(ImageLoader.getInstance(),
                            view.getImageSrc(),
                            ImageScaleMode.EXTERNAL);
                }
            }

        }

        ProgressHelper.hideLoading();

        // getActivity returns null after the fragment is detached, and the title is skipped then.
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).getSupportActionBar().setTitle(fragment.title);
        }
        if (expired) {
            fragment.cachedAt = 0;
            fragment.loadRemote(true);
        }
    }

}
