/*
 * Holds the views of one category row. onBindViewHolder sets item, and CategoryClickListener reads
 * it on click. The listener is attached once here, so rebinding changes only item.
 */
package de.galdebex.app.contact.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class CategoryViewHolder extends RecyclerView.ViewHolder {

    public ContentEntry item;
    final ContactListAdapter adapter;
    ApptitanTextView titleView;
    ApptitanImageView iconView;

    public CategoryViewHolder(ContactListAdapter adapter, LinearLayout layout) {
        super(layout);
        this.adapter = adapter;

        layout.setOnClickListener(new CategoryClickListener(this, adapter));

        // Looks up the same ids as ItemViewHolder, since both inflate the adapter's layoutId.
        // Binding a category hides the icon.
        this.titleView = (ApptitanTextView) layout.findViewById(R.id
                .contact_list_item_title);

        this.iconView = (ApptitanImageView) layout.findViewById(R.id
                .contact_list_icon_image_view);
    }

}
