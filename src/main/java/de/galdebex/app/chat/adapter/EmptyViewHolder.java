package de.galdebex.app.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

/**
 * Empty View holder used to display specific empty views
 *
 */
class EmptyViewHolder extends RecyclerView.ViewHolder {

    /** The current adapter in use */
    final ChatListAdapter adapter;

    /**
     * Create a new EmptyViewHolder
     *
     * @param adapter The current adapter to use
     * @param emptyView The empty view to display
     */
    public EmptyViewHolder(ChatListAdapter adapter, LinearLayout emptyView) {
        // This holder keeps only the adapter reference and has no child views to look up.
        super(emptyView);
        this.adapter = adapter;
    }
}
