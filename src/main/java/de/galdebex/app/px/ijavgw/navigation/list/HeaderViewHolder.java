/*
 * Holds the header-image row of the navigation list: the constructor attaches a click listener
 * that ignores clicks and finds the image view, and the adapter sets item and loads the image when
 * binding.
 */
package de.galdebex.app.px.ijavgw.navigation.list;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

/**
 * RecyclerView.ViewHolder for the row with header image
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

    final NavigationListAdapter adapter;
    ApptitanImageView headerImage;
    public FileInfo item;

    public HeaderViewHolder(NavigationListAdapter adapter, LinearLayout v) {
        super(v);
        this.adapter = adapter;
        v.setOnClickListener(new HeaderClickListener(this, adapter));
        headerImage = (ApptitanImageView) v.findViewById(R.id.recycler_header_image);
    }
}
