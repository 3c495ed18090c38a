/*
 * Holds the title view of a category row and attaches a click listener that reads the bound item
 * at tap time.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by onBindViewHolder on each bind and null until the first bind.
     */
    public FeedItem item;
    ApptitanTextView title;
    final FaqListAdapter adapter;

    public CategoryViewHolder(FaqListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;

        // One listener is made per holder; because it reads holder.item, rebinding redirects its
        // clicks without replacing it.
        v.setOnClickListener(new CategoryClickListener(this, adapter));

        title = (ApptitanTextView) v.findViewById(R.id.faq_list_item_title);
    }
}
