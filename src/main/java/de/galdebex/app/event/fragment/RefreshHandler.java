/*
 * On message 1, sent after a configuration change, posts a scroll to the list's end onto the
 * RecyclerView so it runs after layout. Other message codes are ignored.
 */
package de.galdebex.app.event.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final EventCalendarFragment fragment;

    RefreshHandler(EventCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg){
        if (msg.what == 1){
            fragment.listView.post(new ScrollToLastRunnable(this));
        }
    }
}
