/*
 * Holds the heading text of a section row, filled with the category title or the localized general
 * label on bind.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;

class SectionViewHolder extends RecyclerView.ViewHolder{

    public FeedItem item;
    TextView sectionTitle;
    final FaqListAdapter adapter;

    public SectionViewHolder(FaqListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;

        v.setOnClickListener(new SectionClickListener(this, adapter));

        // The section layout must contain this id; binding sets the heading text on it.
        sectionTitle = (TextView) v.findViewById(R.id.contact_list_item_section_title);
    }
}
