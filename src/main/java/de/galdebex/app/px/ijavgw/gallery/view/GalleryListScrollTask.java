/*
 * Runs the same scroll as GalleryListPostTask but reaches the fragment through its handler. It
 * scrolls to row 1 when the list has a header, to row 0 otherwise, and does nothing while the
 * layout manager is unset.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

class GalleryListScrollTask implements Runnable {
    final GalleryListScrollHandler handler;

    GalleryListScrollTask(GalleryListScrollHandler galleryListScrollHandler) {
        handler = galleryListScrollHandler;
    }

    @Override
    public void run() {
        if (handler.listFragment.layoutManager != null) {

            int position = 0;
            if (handler.listFragment.hasHeader) {
                position += 1;
            }
            handler.listFragment.layoutManager.scrollToPosition(position);
        }
    }
}
