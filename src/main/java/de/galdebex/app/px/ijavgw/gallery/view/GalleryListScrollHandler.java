/*
 * The handler GalleryListFragment messages after a configuration change. On message 1 it posts a
 * GalleryListScrollTask to the RecyclerView, and it ignores every other message code.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.os.Handler;
import android.os.Message;

class GalleryListScrollHandler extends Handler {
    final GalleryListFragment listFragment;

    GalleryListScrollHandler(GalleryListFragment galleryListFragment) {
        listFragment = galleryListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            listFragment.recyclerView.post(new GalleryListScrollTask(this));
        }
    }
}
