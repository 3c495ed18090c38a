/*
 * Opens the detail fragment for the tapped POI, passing its title and the FeedItem itself, and
 * replaces the current fragment with a back-stack entry. Items with null JSON are ignored.
 */
package de.galdebex.app.ui.poilist;

import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.poi.ui.PoiDetailFragment;
import de.galdebex.app.scan.model.FeedItem;

class PoiItemClickListener implements View.OnClickListener {

    final PoiItemHolder holder;
    final PoiListAdapter adapter;

    PoiItemClickListener(PoiItemHolder holder, PoiListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FeedItem data = holder.item;

        if (data.getJson() != null) {
            // The adapter's context is cast to the application class, so the adapter has to be
            // built with the application as context.
            ApptitanApplication app = (ApptitanApplication) holder.adapter.context;
            PoiDetailFragment fragment = PoiDetailFragment.newInstance(data.getTitle(), data);

            app.getCurrentActivity().showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
