/*
 * Holds a section header row: the constructor attaches a click listener and finds the section
 * title view, and the adapter's bind step assigns the item to article.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.ui.listitem.ModuleItem;

class SectionViewHolder extends RecyclerView.ViewHolder {
    final PdfListAdapter adapter;
    public ModuleItem article;
    TextView titleView;

    public SectionViewHolder(PdfListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;

        v.setOnClickListener(new SectionClickListener(SectionViewHolder.this, adapter));
        this.titleView = (TextView) v.findViewById(R.id.contact_list_item_section_title);

    }
}
