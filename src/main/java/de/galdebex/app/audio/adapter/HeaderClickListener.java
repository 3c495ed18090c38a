/*
 * Click handler attached to each header row; onClick performs no action, so tapping the header has
 * no effect.
 */
package de.galdebex.app.audio.adapter;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

  final HeaderViewHolder holder;
  final AudioListAdapter adapter;

  HeaderClickListener(HeaderViewHolder holder, AudioListAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
  }
}
