/*
 * Holds one ModuleRecyclerAdapter content row: the title, description and image views found by id
 * in the adapter's row layout, plus the item last bound. The constructor attaches an
 * ItemClickListener to the whole row, which reads that item on tap, so onBindViewHolder must set
 * it first.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.model.content.ContentItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final ModuleRecyclerAdapter adapter;
    public ContentItem item;
    ApptitanTextView titleView;
    ApptitanTextView descriptionView;
    ApptitanImageView imageView;

    public ItemViewHolder(ModuleRecyclerAdapter adapter, LinearLayout view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new ItemClickListener(this, adapter));
        titleView = (ApptitanTextView) view.findViewById(R.id.gallery_item_title);
        descriptionView = (ApptitanTextView) view.findViewById(R.id.gallery_item_description);
        imageView = (ApptitanImageView) view.findViewById(R.id.gallery_item_image);
    }
}
