/*
 * Holds a section heading row; titleView comes from the contact list section layout, and the
 * adapter sets item, the title text and the theme's text color on bind.
 */
package de.galdebex.app.ui.poilist;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;

class SectionHolder extends RecyclerView.ViewHolder {
    final PoiListAdapter adapter;
    TextView titleView;

    public FeedItem item;

    public SectionHolder(PoiListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        // Attached once per holder, so it stays when the holder is recycled.
        itemView.setOnClickListener(new SectionClickListener(this, adapter));
        titleView = (TextView) itemView.findViewById(R.id.contact_list_item_section_title);
    }
}
