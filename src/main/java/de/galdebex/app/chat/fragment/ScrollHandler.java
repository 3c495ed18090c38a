package de.galdebex.app.chat.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Simple handler to scroll the chat view after configuration changes
 */
class ScrollHandler extends Handler {

    final ChatHistoryFragment fragment;

    ScrollHandler(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message code 1, the code sent from onConfigurationChanged, triggers a scroll.
        if (msg.what == 1) {
            this.fragment.recyclerView.post(new ScrollToBottomRunnable(this));
        }
    }
}
