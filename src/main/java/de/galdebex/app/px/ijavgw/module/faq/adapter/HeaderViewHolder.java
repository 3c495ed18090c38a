/*
 * Keeps the header row's image view and the item bound to it, and attaches a click listener that
 * reacts to no tap.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

/**
 * Holds the header image row; the adapter loads the image when binding it.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each bind; the adapter reads this item's header_image source to load the picture.
     */
    public FeedItem item;
    ApptitanImageView headerImage;
    final FaqListAdapter adapter;

    public HeaderViewHolder(FaqListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;

        v.setOnClickListener(new HeaderClickListener(this, adapter));

        // Must exist in the header layout under this id, since binding calls loadImage on it.
        headerImage = (ApptitanImageView) v.findViewById(R.id.recycler_header_image);
    }
}
