/*
 * Opens a POI list fragment for the tapped category row, replacing the current fragment and adding
 * a back-stack entry. The holder's item is read at tap time, so it is whatever was bound last.
 */
package de.galdebex.app.ui.poilist;

import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.poi.ui.PoiListFragment;
import de.galdebex.app.scan.model.FeedItem;

class CategoryClickListener implements View.OnClickListener {

    final PoiCategoryHolder holder;
    final PoiListAdapter adapter;

    CategoryClickListener(PoiCategoryHolder holder, PoiListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FeedItem data = holder.item;

        // Items whose JSON is null are ignored.
        if (data.getJson() != null) {
            // The adapter's context is cast to the application class, so the adapter must be built
            // with the application as its context.
            ApptitanApplication app = (ApptitanApplication) holder.adapter.context;
            // The new fragment gets the adapter's headerJson, not the tapped item's JSON.
            PoiListFragment fragment = PoiListFragment.newInstance(data.getCategoryTitle(), holder.adapter.headerJson, 1);

            app.getCurrentActivity().showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
