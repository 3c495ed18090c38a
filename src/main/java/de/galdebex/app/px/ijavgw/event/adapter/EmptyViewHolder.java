/*
 * Holds the empty-list placeholder layout; onBindViewHolder binds nothing into it.
 */
package de.galdebex.app.px.ijavgw.event.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final EventListAdapter adapter;

    public EmptyViewHolder(EventListAdapter adapter, LinearLayout itemLayout) {
        super(itemLayout);
        this.adapter = adapter;
    }
}
