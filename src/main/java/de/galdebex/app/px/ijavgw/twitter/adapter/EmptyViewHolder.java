/*
 * Holds the empty-list row inflated by TwitterAdapter; it keeps only an adapter reference and
 * binds no data.
 */
package de.galdebex.app.px.ijavgw.twitter.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final TwitterAdapter adapter;


    public EmptyViewHolder(TwitterAdapter adapter, LinearLayout itemLayout) {
        super(itemLayout);

        this.adapter = adapter;
    }


}
