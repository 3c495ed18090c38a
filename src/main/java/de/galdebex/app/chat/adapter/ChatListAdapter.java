/*
 * Shows a list of ChatMessage items in a RecyclerView as four kinds of rows: header, moderator
 * reply, user message and an empty placeholder. getItemViewType picks a row kind per item from its
 * JSON, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder according to its class. The list is read with casts, so every element must be a
 * ChatMessage.
 */
package de.galdebex.app.chat.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.chat.message.ChatMessage;
import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;

import java.util.List;

/**
 * Adapter to fill the <code>RecyclerView</code> with the different view types
 *
 */
public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The application */
    private ApptitanApplication app = ApptitanApplication.getInstance();

    /** list of chat item representations to display */
    private List items;

    /**
     * Public constructor to create new ChatListAdapters
     *
     * @param context The application context
     * @param items The list of <code>ChatMessage</code>s to display
     */
    public ChatListAdapter(Context context, List items) {
        // The list is kept by reference, not copied, so getItemCount and binding read it as it is
        // at each call.
        this.items = items;
    }

    /**
     * viewType is the enum ordinal returned by getItemViewType, so both methods must keep using
     * ordinal(); any other value, including TYPE_CHAT_USER, falls through to the user layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder;

        // create the view holder matching the view type
        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            // Inflating with attachToRoot false lets the RecyclerView add the row itself; the cast
            // needs the layout's root to be a CardView, as HeaderViewHolder expects.
            CardView headerCardView = (CardView) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.apptitan_header_gridview_header, parent, false);
            itemHolder = new HeaderViewHolder(this, headerCardView);
        } else if (viewType == ItemViewType.TYPE_CHAT_MODERATOR.ordinal()) {
            LinearLayout cardView = (LinearLayout) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_module_chat_list_moderator, parent, false);
            itemHolder = new ModeratorViewHolder(this, cardView);
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            LinearLayout emptyLayout = (LinearLayout) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, parent, false);
            itemHolder = new EmptyViewHolder(this, emptyLayout);
        } else {
            LinearLayout cardView = (LinearLayout) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_module_chat_list_user, parent, false);
            itemHolder = new UserViewHolder(this, cardView);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // fill the view holder with the respective data
        if (holder instanceof ModeratorViewHolder) {
            ModeratorViewHolder moderatorHolder = (ModeratorViewHolder) holder;
            // The adapter position is used directly as the list index, which holds because
            // getItemCount returns the list size.
            ChatMessage chatItem = (ChatMessage) items.get(position);

            // Moderator rows always name the app as sender instead of reading a sender from the
            // message.
            moderatorHolder.moderatorTitleView.setText(
                    app.getApplicationContext()
                            .getString(R.string.app_name)
            );
            moderatorHolder.titleView.setString(chatItem.getText());
            moderatorHolder.dateView.setString(chatItem.getCreatedAt());

            ImageLoader imageLoader = ImageLoader.getInstance();
            moderatorHolder.avatarView.loadImage(
                    imageLoader,
                    "drawable://" + R.drawable.ic_moderator_avatar,
                    ImageScaleMode.EXTERNAL
            );
        } else if (holder instanceof UserViewHolder) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            ChatMessage chatItem = (ChatMessage) items.get(position);

            userHolder.titleView.setString(chatItem.getText());
            userHolder.dateView.setString(chatItem.getCreatedAt());

            ImageLoader imageLoader = ImageLoader.getInstance();
            String imagePath = chatItem.getFileSrc();

            // Holders are recycled, so visibility is set on both branches; without VISIBLE here, a
            // row that once hid its attachment would stay hidden for a message that has one.
            if (imagePath != null) {
                userHolder.imageView.setVisibility(View.VISIBLE);
                userHolder.imageView.loadImage(
                        imageLoader,
                        imagePath,
                        ImageScaleMode.SCALE_TO_FIT
                );
            } else {
                userHolder.imageView.setVisibility(View.GONE);
            }

            String userAvatarResourcePath = "drawable://" + R.drawable.ic_person_placeholder;
            userHolder.avatarView.loadImageScaled(
                    imageLoader,
                    userAvatarResourcePath,
                    ImageScaleMode.EXTERNAL,
                    50.0F
            );
        } else if (holder instanceof EmptyViewHolder) {
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            ChatMessage headerItem = (ChatMessage) items.get(position);
            // Here getJson is not null, because getItemViewType picks the header type only for
            // items with JSON.
            String headerTitle = headerItem.getJson().optString("header_text");

            if (app.isNotEmpty(headerTitle)) {
                headerHolder.headerTextView.setString(headerTitle);
            } else {
                // If the title is empty, the whole card is hidden rather than left blank.
                headerHolder.cardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The order of checks matters. A null JSON makes an empty row. An item with
     * {"header_text":"Welcome"} becomes a header even if it is a moderator reply. An item with {}
     * gets "" from optString, fails isNotEmpty, and becomes a moderator or user row.
     */
    @Override
    public int getItemViewType(int position) {

        // determine the correct view type from the provided data
        ChatMessage item = (ChatMessage) items.get(position);
        String headerTitle = null;

        // The guard is needed because the empty placeholder ChatMessage(null) has no JSON, and
        // calling optString on it would throw.
        if (item.getJson() != null) {
            headerTitle = item.getJson().optString("header_text");
        }
        int typeId;

        if (item.getJson() == null) {
            typeId = ItemViewType.TYPE_EMPTY.ordinal();
        } else if (app.isNotEmpty(headerTitle)) {
            typeId = ItemViewType.TYPE_HEADER.ordinal();
        } else if (item.isReplyFromModerator()) {
            typeId = ItemViewType.TYPE_CHAT_MODERATOR.ordinal();
        } else {
            typeId = ItemViewType.TYPE_CHAT_USER.ordinal();
        }
        return typeId;
    }
}
