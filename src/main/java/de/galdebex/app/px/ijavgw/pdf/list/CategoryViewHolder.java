/*
 * Holds one category row: the constructor attaches a click listener to the row view and looks up
 * its title view, and the adapter's bind step later assigns the item shown in article.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.ui.listitem.ModuleItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class CategoryViewHolder extends RecyclerView.ViewHolder {
    final PdfListAdapter adapter;
    public ModuleItem article;
    ApptitanTextView titleView;

    public CategoryViewHolder(PdfListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new CategoryClickListener(CategoryViewHolder.this, adapter));
        this.titleView = (ApptitanTextView) v.findViewById(R.id.pdf_list_item_title);
    }
}
