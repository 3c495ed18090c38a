/*
 * Holds the header row's image view and its bound AudioItem, and registers a HeaderClickListener
 * on the row.
 */
package de.galdebex.app.audio.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.modules.audio.model.AudioItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderViewHolder extends RecyclerView.ViewHolder {

  final AudioListAdapter adapter;
  ApptitanImageView image;
  public AudioItem item;

  public HeaderViewHolder(AudioListAdapter adapter, LinearLayout view) {

    super(view);
    this.adapter = adapter;

    view.setOnClickListener(new HeaderClickListener(this, adapter));

    // The header layout must contain recycler_header_image; otherwise image is null and bindHeader
    // throws a NullPointerException.
    image = (ApptitanImageView) view.findViewById(R.id.recycler_header_image);
  }
}
