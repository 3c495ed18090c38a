/*
 * Holds the placeholder row shown when the list has no playable items; it binds no data.
 */
package de.galdebex.app.audio.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

class EmptyViewHolder extends RecyclerView.ViewHolder {

  final AudioListAdapter adapter;

  public EmptyViewHolder(AudioListAdapter adapter, LinearLayout view) {
    super(view);
    this.adapter = adapter;
  }
}
