/*
 * Receives message 1, which NewsListFragment sends with a delay after a configuration change, and
 * posts a scroll to the first article onto the RecyclerView.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {
    final NewsListFragment fragment;

    ListHandler(NewsListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.recyclerView.post(new HandlerScrollRunnable(this));
        }
    }

}
