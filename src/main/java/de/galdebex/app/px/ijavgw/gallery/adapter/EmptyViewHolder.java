/*
 * Holds the empty-state row ModuleRecyclerAdapter inflates when its only content item has no JSON.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final ModuleRecyclerAdapter adapter;

    public EmptyViewHolder(ModuleRecyclerAdapter adapter, LinearLayout view) {
        super(view);
        this.adapter = adapter;
    }
}
