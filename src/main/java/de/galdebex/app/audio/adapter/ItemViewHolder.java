/*
 * Holds one audio row's title and play/pause icon views plus its bound AudioItem, and attaches an
 * ItemClickListener that reads that item on tap.
 */
package de.galdebex.app.audio.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.modules.audio.model.AudioItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ItemViewHolder extends RecyclerView.ViewHolder {

  final AudioListAdapter adapter;
  ApptitanTextView title;
  ApptitanIconView playPauseIcon;
  public AudioItem item;

  public ItemViewHolder(AudioListAdapter adapter, LinearLayout view) {

    super(view);
    this.adapter = adapter;

    view.setOnClickListener(new ItemClickListener(this, adapter));

    // Both ids must exist in the layout given as layoutId, because the adapter sets the title and
    // the icon on every bind without a null check.
    title = (ApptitanTextView) view.findViewById(R.id.news_item_title);
    playPauseIcon = (ApptitanIconView) view.findViewById(R.id.audio_icon_play_pause);
  }
}
