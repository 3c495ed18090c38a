package de.galdebex.app.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

/**
 * View Holder used to display chat replies from the user
 *
 */
class UserViewHolder extends RecyclerView.ViewHolder {

    /** The current adapter in use */
    final ChatListAdapter adapter;

    /** The title text view to display the chat message */
    ApptitanTextView titleView;

    /** The date text view to display the chat message's date */
    ApptitanTextView dateView;

    /** The image view to display the user image (if any) */
    ApptitanImageView imageView;

    /** The image view to display the user avatar image */
    ApptitanImageView avatarView;

    /**
     * Create a new UserViewHolder
     *
     * @param adapter The current adapter to use
     * @param cardView The view to display
     */
    public UserViewHolder(ChatListAdapter adapter, LinearLayout cardView) {
        // Both avatar and attachment views are looked up once here so binding does not repeat
        // findViewById on each scroll.
        super(cardView);
        this.adapter = adapter;
        // These IDs must exist in item_module_chat_list_user, or the fields stay null and binding
        // fails.
        titleView = (ApptitanTextView) cardView.findViewById(R.id.item_title);
        dateView = (ApptitanTextView) cardView.findViewById(R.id.item_date);
        imageView = (ApptitanImageView) cardView.findViewById(R.id.item_image_view);
        avatarView = (ApptitanImageView) cardView.findViewById(R.id.chat_user_avatar);
    }
}
