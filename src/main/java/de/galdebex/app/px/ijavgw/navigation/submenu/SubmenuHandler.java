/*
 * Receives message 1, sent delayed from SubmenuFragment.onConfigurationChanged, and posts a
 * DelayedScrollRunnable to the list so it scrolls back below any header row.
 */
package de.galdebex.app.px.ijavgw.navigation.submenu;

import android.os.Handler;
import android.os.Message;

/**
 * Handles configuration changes of {@link SubmenuFragment}
 */
class SubmenuHandler extends Handler {
    final SubmenuFragment fragment;

    SubmenuHandler(SubmenuFragment submenuFragment) {
        fragment = submenuFragment;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 1) {
            fragment.recyclerView.post(new DelayedScrollRunnable(this));
        }
    }
}
