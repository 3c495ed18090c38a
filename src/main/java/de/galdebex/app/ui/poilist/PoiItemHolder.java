/*
 * Holds one POI row, whose title, thumbnail icon and highlight marker are all looked up once at
 * creation. The adapter fills item and the views in onBindViewHolder, and the click listener set
 * here opens the detail screen for whatever item is bound when the row is tapped.
 */
package de.galdebex.app.ui.poilist;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class PoiItemHolder extends RecyclerView.ViewHolder {
    final PoiListAdapter adapter;
    ApptitanTextView titleView;
    ApptitanImageView iconView;
    public FeedItem item;
    ApptitanIconView highlightIcon;

    public PoiItemHolder(PoiListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(new PoiItemClickListener(this, adapter));
        titleView = (ApptitanTextView) itemView.findViewById(R.id.poi_list_item_title);
        iconView = (ApptitanImageView) itemView.findViewById(R.id.poi_list_icon_image_view);
        // The highlight icon is shown or hidden again on each bind, so a recycled row never keeps
        // an older state.
        highlightIcon = (ApptitanIconView) itemView.findViewById(R.id.poi_is_highlighted);
    }
}
