/*
 * Holds the image view of the header row. onBindViewHolder sets item from allItems and loads the
 * entry's "header_image" source. The click listener is attached once, at construction.
 */
package de.galdebex.app.contact.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    public ContentEntry item;
    final ContactListAdapter adapter;
    ApptitanImageView imageView;

    public HeaderViewHolder(ContactListAdapter adapter, LinearLayout layout) {
        super(layout);
        this.adapter = adapter;

        // The listener is installed so the header row has a click handler like the other rows.
        layout.setOnClickListener(new HeaderClickListener(this, adapter));

        // Found in the recycler_view_header_image layout that the adapter inflates for this type.
        this.imageView = (ApptitanImageView) layout.findViewById(R.id
                .recycler_header_image);
    }

}
