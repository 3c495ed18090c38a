/*
 * Holder for the row shown when nothing matches. onBindViewHolder fills no views for it; the
 * holder keeps only the adapter reference.
 */
package de.galdebex.app.contact.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {

    final ContactListAdapter adapter;

    public EmptyViewHolder(ContactListAdapter adapter, LinearLayout layout) {
        super(layout);
        this.adapter = adapter;
    }

}
