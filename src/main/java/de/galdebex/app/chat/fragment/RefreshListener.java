/*
 * Reloads the chat on a swipe-to-refresh gesture by calling refreshMessages, which shows cached
 * messages first and then requests newer ones.
 */
package de.galdebex.app.chat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Refresh listener to update the displayed chat messages.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChatHistoryFragment fragment;

    RefreshListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshMessages();
    }
}
