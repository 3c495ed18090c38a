package de.galdebex.app.px.ijavgw.navigation.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

/**
 * RecyclerView.ViewHolder for the item/label displayed when list is empty
 */
class EmptyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for symmetry with the other holders; the empty row has no bound data.
     */
    final NavigationListAdapter adapter;

    public EmptyViewHolder(NavigationListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
    }
}
