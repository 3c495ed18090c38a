/*
 * Holds the heading view of a section row. onBindViewHolder sets item and the title, and colours
 * it with the theme's primary colour.
 */
package de.galdebex.app.contact.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

class SectionViewHolder extends RecyclerView.ViewHolder {

    public ContentEntry item;
    final ContactListAdapter adapter;
    TextView titleView;

    public SectionViewHolder(ContactListAdapter adapter, LinearLayout layout) {
        super(layout);
        this.adapter = adapter;

        layout.setOnClickListener(new SectionClickListener(this, adapter));

        // A plain TextView, unlike the other holders, so binding uses setText rather than
        // setString.
        this.titleView = (TextView) layout.findViewById(R.id
                .contact_list_item_section_title);
    }

}
