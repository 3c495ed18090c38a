/*
 * Handler for message 1 from onConfigurationChanged: it posts onto the list a scroll to the first
 * entry after any header.
 */
package de.galdebex.app.poi.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final PoiListFragment fragment;

    RefreshHandler(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            this.fragment.recyclerView.post(new RefreshScrollRunnable(this));
        }
    }
}
