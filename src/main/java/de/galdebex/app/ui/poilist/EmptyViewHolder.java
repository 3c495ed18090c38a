package de.galdebex.app.ui.poilist;

import android.support.v7.widget.co;
import android.widget.LinearLayout;

/**
 * Row for the empty placeholder; it binds no data.
 */
class EmptyViewHolder extends co {

    final PoiListAdapter adapter;

    public EmptyViewHolder(PoiListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
