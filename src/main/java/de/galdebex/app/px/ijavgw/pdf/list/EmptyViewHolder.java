/*
 * Holder for the placeholder row that the adapter shows when its only item has no JSON; it binds
 * no data.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final PdfListAdapter adapter;

    public EmptyViewHolder(PdfListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
    }
}
