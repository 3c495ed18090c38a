package de.galdebex.app.chat.fragment;

import android.support.v4.widget.bq;

/**
 * Refresh listener to update the displayed chat messages.
 */
class RefreshListener implements bq {
    private final ChatHistoryFragment fragment;

    RefreshListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // A swipe runs the full refresh, so cached messages are shown again and then a new request
        // is queued.
        fragment.refreshMessages();
    }
}
