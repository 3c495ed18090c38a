/*
 * Holds the empty-state row; onBindViewHolder puts nothing into it and no click listener is
 * attached.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final FaqListAdapter adapter;

    public EmptyViewHolder(FaqListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
    }
}
