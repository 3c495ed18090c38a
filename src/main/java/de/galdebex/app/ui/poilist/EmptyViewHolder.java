/*
 * Holds the row shown when the list has nothing to display; it binds no data and only keeps its
 * adapter.
 */
package de.galdebex.app.ui.poilist;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {

    final PoiListAdapter adapter;

    public EmptyViewHolder(PoiListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
