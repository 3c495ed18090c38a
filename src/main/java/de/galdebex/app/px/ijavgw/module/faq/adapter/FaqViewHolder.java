/*
 * Holds the title view of a question row and attaches a click listener that opens that question's
 * detail.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class FaqViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each bind and read by FaqClickListener when tapped.
     */
    public FeedItem item;
    ApptitanTextView title;
    final FaqListAdapter adapter;

    public FaqViewHolder(FaqListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;

        v.setOnClickListener(new FaqClickListener(this, adapter));

        title = (ApptitanTextView) v.findViewById(R.id.faq_list_item_title);
    }
}
