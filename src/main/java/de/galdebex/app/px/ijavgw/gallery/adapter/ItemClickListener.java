/*
 * Opens a gallery's grid screen when a ModuleRecyclerAdapter row is tapped: it reads the holder's
 * bound item, turns the holder's position into an entry index, and has the adapter's activity
 * replace the current fragment with a back-stack entry.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.view.View;

import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.model.content.ContentItem;
import de.galdebex.app.px.ijavgw.gallery.view.GalleryGridFragment;

class ItemClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final ModuleRecyclerAdapter adapter;

    ItemClickListener(ItemViewHolder itemViewHolder, ModuleRecyclerAdapter adapter) {
        holder = itemViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ContentItem item = holder.item;
        // A row whose item has no JSON ignores taps.
        if (item.getJson() != null) {
            // RecyclerView.NO_POSITION, -1, comes back if the row is no longer bound.
            int entryId = holder.getAdapterPosition();

            // With a header shown, the entry id is the holder's position minus one, the gallery's
            // index in the server's array.
            if (holder.adapter.showHeader){
                // Example: with a header, the third row has position 2 and opens entry 1.
                entryId -= 1;
            }

            GalleryGridFragment fragment = GalleryGridFragment.newInstance(
                    holder.adapter.moduleId,
                    holder.adapter.sourceUrl,
                    entryId,
                    item.getTitle(),
                    item.getJson(),
                    null,
                    item.isFeatured());
            holder.adapter.activity.showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
