/*
 * Caches the title, date and image views of one event row, looked up once by id, and attaches the
 * row's click listener once at creation. The listener reads event on each click, which
 * onBindViewHolder sets for every bind; section headers use SectionViewHolder and get no such
 * listener.
 */
package de.galdebex.app.px.ijavgw.event.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.event.detail.EventModel;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class EventViewHolder extends RecyclerView.ViewHolder {
    final EventListAdapter adapter;
    LinearLayout layout;
    ApptitanTextView titleView;
    ApptitanTextView dateView;
    ApptitanImageView imageView;
    public EventModel event;

    public EventViewHolder(EventListAdapter adapter, LinearLayout itemLayout) {
        super(itemLayout);
        this.adapter = adapter;
        itemLayout.setOnClickListener(new EventClickListener(this, adapter));
        layout = itemLayout;
        titleView = (ApptitanTextView) itemLayout.findViewById(R.id.event_list_item_title);
        dateView = (ApptitanTextView) itemLayout.findViewById(R.id.event_list_item_date);
        imageView = (ApptitanImageView) itemLayout.findViewById(R.id.event_list_item_image);
    }
}
