/*
 * Main-thread handler for ContactListFragment. Message 1, sent delayed after a configuration
 * change, posts a HeaderScrollRunnable to the recycler view, and other messages are ignored.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final ContactListFragment fragment;


    RefreshHandler(ContactListFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            // Sent after a configuration change
            fragment.recyclerView.post(new HeaderScrollRunnable(this));
        }
    }
}
