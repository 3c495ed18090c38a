/*
 * Renders a list of AudioItem objects in a RecyclerView and chooses one of three row kinds for
 * each position. An item whose id is -1 becomes an empty-list placeholder, position 0 becomes a
 * header image when showHeader is set, and every other position is an ordinary row.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills that holder from the item at the same index. The items list is stored by
 * reference, so click listeners change the same list the caller passed in.
 */
package de.galdebex.app.audio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.navigation.AudioPlayer;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.px.ijavgw.modules.audio.model.AudioItem;

import java.util.List;

import org.json.JSONObject;

public class AudioListAdapter extends RecyclerView.Adapter {

  /**
   * Held by reference, not copied, so replaceHeader and ItemClickListener change the list that the
   * creator of this adapter owns.
   */
  List items;
  Context context;
  AudioPlayer player;
  private int layoutId;
  private boolean showHeader;

  public AudioListAdapter(Context context, AudioPlayer player, List items, int layoutId, boolean showHeader) {
    this.player = player;
    this.items = items;
    this.context = context;
    this.layoutId = layoutId;
    this.showHeader = showHeader;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // The cast requires the root of the layoutId layout to be a LinearLayout, otherwise a
    // ClassCastException is thrown here for every row type.
    View view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

    if(viewType == ItemViewType.TYPE_HEADER.ordinal()) {
      view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_header_image, parent, false);
      return new HeaderViewHolder(this, (LinearLayout) view);
    }
    else if(viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
      View emptyView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.apptitan_list_empty_view, parent, false);
      return new EmptyViewHolder(this, (LinearLayout) emptyView);
    }
    else {
      return new ItemViewHolder(this, (LinearLayout) view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if(holder instanceof ItemViewHolder) {

      ItemViewHolder itemHolder = (ItemViewHolder) holder;
      // The holder keeps the item so that ItemClickListener can read it when the row is tapped.
      AudioItem audioItem = (AudioItem) items.get(position);
      itemHolder.item = audioItem;

      itemHolder.title.setString(audioItem.getTitle());

      // The playing item shows the pause glyph and every other item shows the play glyph, so the
      // icon follows the item's flag on each bind.
      if(audioItem.isPlaying()) {
        itemHolder.playPauseIcon.setText(context.getString(R.string.fa_pause));
      }
      else {
        itemHolder.playPauseIcon.setText(context.getString(R.string.fa_play));
      }
    }

    else if(holder instanceof HeaderViewHolder) {

      final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
      // isHeaderPosition limits this branch to index 0, so the header is always bound from the
      // first list entry.
      final AudioItem audioItem = (AudioItem) items.get(position);
      headerHolder.item = audioItem;

      bindHeader(headerHolder, audioItem);
    }

    else if(holder instanceof EmptyViewHolder) {
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {

    // The placeholder check comes before the header check, so a list holding only the id -1 item
    // gives TYPE_EMPTY at position 0 even when showHeader is true.
    if(((AudioItem)items.get(position)).getId() == -1) {
      return ItemViewType.TYPE_EMPTY.ordinal();
    }
    else if(isHeaderPosition(position)) {
      return ItemViewType.TYPE_HEADER.ordinal();
    }
    else {
      return ItemViewType.TYPE_ITEM.ordinal();
    }
  }

  /**
   * True only for position 0, and only while showHeader is set.
   */
  private boolean isHeaderPosition(int position) {
    return showHeader && position == 0;
  }

  /**
   * A header without a file JSON hides its image; one with it shows it again.
   */
  public void bindHeader(final HeaderViewHolder holder, final AudioItem audioItem) {

    ImageLoader loader = ImageLoader.getInstance();
    JSONObject headerImageJson = audioItem.getFile();

    if(headerImageJson != null) {
      holder.image.setVisibility(View.VISIBLE);
      // Uses the string_id field of the file JSON as the image key and scales the image to the
      // view's width.
      holder.image.loadImage(loader, headerImageJson.optString("string_id"), ImageScaleMode.SCALE_TO_WIDTH);
    }
    else {
      holder.image.setVisibility(View.GONE);
    }
  }

  /**
   * Swaps index 0 without notifying the RecyclerView, so the caller must call
   * notifyDataSetChanged. An empty list makes remove(0) throw IndexOutOfBoundsException, and with
   * showHeader false this replaces an ordinary row.
   */
  public void replaceHeader(AudioItem item) {
    items.remove(0);
    items.add(0, item);
  }
}
