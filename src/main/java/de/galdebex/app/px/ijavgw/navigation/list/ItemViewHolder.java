/*
 * Holds one ordinary navigation row: the constructor finds the title and icon views and attaches
 * an ItemClickListener, while the adapter's bind step sets item, the title and the icon character.
 */
package de.galdebex.app.px.ijavgw.navigation.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

/**
 * RecyclerView.ViewHolder for the navigation items (rows)
 */
class ItemViewHolder extends RecyclerView.ViewHolder {

    final NavigationListAdapter adapter;
    ApptitanTextView titleView;
    ApptitanIconView iconView;
    /**
     * Reassigned on every bind, so after the holder is recycled the click listener acts on the row
     * now shown.
     */
    public FileInfo item;

    public ItemViewHolder(NavigationListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new ItemClickListener(this, adapter));
        titleView = (ApptitanTextView) v.findViewById(R.id.navigation_list_item_title);
        iconView = (ApptitanIconView) v.findViewById(R.id.navigation_list_item_icon_textview);
    }

}
