/*
 * Holds the row that NewsListAdapter shows when the list has only its placeholder item; it binds
 * no data.
 */
package de.galdebex.app.px.ijavgw.newsmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final NewsListAdapter adapter;

    public EmptyViewHolder(final NewsListAdapter adapter, LinearLayout view) {
        super(view);
        this.adapter = adapter;
    }
}
