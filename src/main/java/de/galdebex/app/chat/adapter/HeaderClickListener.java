package de.galdebex.app.chat.adapter;

import android.view.View;

/**
 * Click listener used to react on clicks on the header card. This click listener does
 * nothing.
 *
 */
class HeaderClickListener implements View.OnClickListener {

    /**
     * Both references are held but never read in onClick.
     */
    final HeaderViewHolder header;
    final ChatListAdapter adapter;

    HeaderClickListener(HeaderViewHolder header, ChatListAdapter adapter) {
        this.header = header;
        this.adapter = adapter;
    }

    /**
     * This is intentionally empty: clicking the header has no action.
     */
    @Override
    public void onClick(View v) {
    }
}
