/*
 * For message 1 it posts ScrollToHeaderRunnable to the fragment's list view, so the scroll runs on
 * that view's thread; other messages are ignored.
 */
package de.galdebex.app.scan.fragment;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final PreviewScanFragment fragment;

    ScrollHandler(PreviewScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            fragment.listView.post(new ScrollToHeaderRunnable(this));
        }
    }
}
