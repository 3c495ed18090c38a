/*
 * Attached to section header rows; onClick reads the holder's bound item but does nothing else
 * with it, so tapping a section has no visible effect.
 */
package de.galdebex.app.ui.poilist;

import android.view.View;

import de.galdebex.app.scan.model.FeedItem;

class SectionClickListener implements View.OnClickListener {

    final SectionHolder holder;
    final PoiListAdapter adapter;

    SectionClickListener(SectionHolder holder, PoiListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FeedItem data = holder.item;
    }
}
