/*
 * Holds the header row: the constructor attaches a click listener and looks up the image view, and
 * the adapter's bind step sets article, makes that view visible and loads the item's header image
 * into it.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.ui.listitem.ModuleItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final PdfListAdapter adapter;
    public ModuleItem article;
    ApptitanImageView imageView;

    public HeaderViewHolder(PdfListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new HeaderClickListener(HeaderViewHolder.this, adapter));
        this.imageView = (ApptitanImageView) v.findViewById(R.id.recycler_header_image);
    }
}
