/*
 * Holds the title and icon views of one contact row. onBindViewHolder sets item and fills the
 * views, and ItemClickListener reads item on click.
 */
package de.galdebex.app.contact.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ItemViewHolder extends RecyclerView.ViewHolder {

    public ContentEntry item;
    final ContactListAdapter adapter;
    ApptitanTextView titleView;
    ApptitanImageView iconView;

    public ItemViewHolder(ContactListAdapter adapter, LinearLayout layout) {
        super(layout);
        this.adapter = adapter;

        layout.setOnClickListener(new ItemClickListener(this, adapter));

        // onBindViewHolder checks this view for null before setting the text.
        this.titleView = (ApptitanTextView) layout.findViewById(R.id.contact_list_item_title);

        // Shown on every bind, with the entry's image or the placeholder drawable.
        this.iconView = (ApptitanImageView) layout.findViewById(R.id
                .contact_list_icon_image_view);
    }

}
