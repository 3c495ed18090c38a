/*
 * Holds ModuleRecyclerAdapter's header row: the image view found by id in the header layout, and
 * the content item bound at position 0. The constructor makes the whole row clickable through a
 * HeaderClickListener.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.model.content.ContentItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final ModuleRecyclerAdapter adapter;
    public ContentItem item;
    ApptitanImageView headerImage;

    public HeaderViewHolder(ModuleRecyclerAdapter adapter, LinearLayout view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new HeaderClickListener(this, adapter));
        headerImage = (ApptitanImageView) view.findViewById(R.id.recycler_header_image);

    }
}
