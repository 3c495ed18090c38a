/*
 * Holds the header image row of the POI list; the adapter sets item on bind and loads the header
 * image into imageView.
 */
package de.galdebex.app.ui.poilist;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderImageHolder extends RecyclerView.ViewHolder {

    final PoiListAdapter adapter;
    ApptitanImageView imageView;

    public FeedItem item;

    public HeaderImageHolder(PoiListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        // The listener is attached once per holder and stays with it when the holder is recycled.
        itemView.setOnClickListener(new HeaderClickListener(this, adapter));
        imageView = (ApptitanImageView) itemView.findViewById(R.id.recycler_header_image);
    }
}
