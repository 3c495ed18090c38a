/*
 * Handles a tap on an audio row. It first clears every playing flag. If the player already holds
 * the tapped item's source, it stops playback when playback is running. Otherwise it moves the
 * item into the header slot, marks it playing, and starts playback when the device is online.
 */
package de.galdebex.app.audio.adapter;

import android.view.View;
import android.widget.Toast;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.modules.audio.model.AudioItem;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.util.NetworkUtils;

import java.util.List;

class ItemClickListener implements View.OnClickListener {

  final ItemViewHolder holder;
  final AudioListAdapter adapter;

  ItemClickListener(ItemViewHolder holder, AudioListAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {

    AudioItem audioItem = holder.item;

    // Clears all flags first, so afterwards the tapped item is the only one that can be marked
    // playing.
    for(AudioItem otherItem : (List<AudioItem>) holder.adapter.items) {
      otherItem.setPlaying(false);
    }

    holder.adapter.notifyDataSetChanged();

    // A tap on the source the player already holds starts nothing, so tapping the active row works
    // as a stop.
    if(audioItem.getSource().equals(holder.adapter.player.getCurrentSource())) {

      if(holder.adapter.player.isPlaying()) {
        holder.adapter.player.stop();
      }
    }
    else {

      // Index 0 becomes the same object as the tapped row, so setting its flag next marks both the
      // header and the row as playing.
      holder.adapter.replaceHeader(audioItem);

      audioItem.setPlaying(true);
      holder.adapter.notifyDataSetChanged();

      if(NetworkUtils.isOnline(holder.adapter.context)) {
        // The adapter's context must be the ApptitanApplication instance for this cast to work.
        // The fragment hides this indicator in onPlaybackStarted and onPlaybackError.
        ProgressHelper.showLoading(((ApptitanApplication)holder.adapter.context).getCurrentActivity());
        holder.adapter.player.play(audioItem.getSource(), audioItem.getTitle());
      }
      else {
        Toast.makeText(holder.adapter.context, R.string.network_unavailable_short, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
