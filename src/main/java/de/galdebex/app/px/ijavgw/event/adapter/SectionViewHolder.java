/*
 * Holds a section header row and its title TextView, found once by id; unlike event rows it gets
 * no click listener, so headers do not respond to taps.
 */
package de.galdebex.app.px.ijavgw.event.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.R;

class SectionViewHolder extends RecyclerView.ViewHolder {
    final EventListAdapter adapter;
    LinearLayout layout;
    TextView titleView;

    public SectionViewHolder(EventListAdapter adapter, LinearLayout itemLayout) {
        super(itemLayout);
        this.adapter = adapter;
        layout = itemLayout;
        titleView = (TextView) itemLayout.findViewById(R.id.event_list_item_section_title);
    }
}
