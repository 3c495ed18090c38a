/*
 * A runnable posted to the list's RecyclerView after binding. It brings the first content row into
 * view, which is row 1 when a header takes row 0 and row 0 otherwise.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

class GalleryListPostTask implements Runnable {
    final GalleryListFragment fragment;

    GalleryListPostTask(GalleryListFragment galleryListFragment) {
        fragment = galleryListFragment;
    }

    @Override
    public void run() {
        if (fragment.layoutManager != null) {

            int position = 0;
            if (fragment.hasHeader) {
                position += 1;
            }
            fragment.layoutManager.scrollToPosition(position);
        }
    }
}
