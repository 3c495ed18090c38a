package de.galdebex.app.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

/**
 * View Holder used to display chat replies from the moderator
 *
 */
class ModeratorViewHolder extends RecyclerView.ViewHolder {

    /** The current adapter in use */
    final ChatListAdapter adapter;

    /** The text view used to display the moderator title (the app name) */
    ApptitanTextView moderatorTitleView;

    /** The text view used to display the chat date */
    ApptitanTextView dateView;

    /** The text view used to display the actual chat message */
    ApptitanTextView titleView;

    /** The image view to display the moderator avatar image */
    ApptitanImageView avatarView;

    /**
     * Create a new ModeratorViewHolder
     *
     * @param adapter The current adapter to use
     * @param cardView The view to display
     */
    public ModeratorViewHolder(ChatListAdapter adapter, LinearLayout cardView) {
        // The IDs item_title and item_date are shared with the user layout, while the title and
        // avatar IDs are specific to item_module_chat_list_moderator.
        super(cardView);
        this.adapter = adapter;
        // Missing IDs in the moderator layout leave these fields null and make binding throw.
        this.moderatorTitleView = (ApptitanTextView) cardView.findViewById(R.id.chat_moderator_title);
        this.titleView = (ApptitanTextView) cardView.findViewById(R.id.item_title);
        this.dateView = (ApptitanTextView) cardView.findViewById(R.id.item_date);
        this.avatarView = (ApptitanImageView) cardView.findViewById(R.id.chat_moderator_avatar);
    }
}
