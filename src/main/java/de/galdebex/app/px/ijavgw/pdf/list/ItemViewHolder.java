/*
 * Holds one PDF row: the constructor attaches a tap listener that offers open or share and finds
 * the title view, which the adapter's bind step fills from the assigned article's title.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.ui.listitem.ModuleItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final PdfListAdapter adapter;
    public ModuleItem article;
    ApptitanTextView titleView;

    public ItemViewHolder(PdfListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new ItemClickListener(ItemViewHolder.this, adapter));
        this.titleView = (ApptitanTextView) v.findViewById(R.id.pdf_list_item_title);
    }
}
