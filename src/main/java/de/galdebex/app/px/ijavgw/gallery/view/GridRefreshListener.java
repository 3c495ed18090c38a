/*
 * The pull-to-refresh hook for GalleryGridFragment. Each swipe reloads the source list through
 * loadData with isRefresh set to true.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.support.v4.widget.SwipeRefreshLayout;

class GridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GalleryGridFragment fragment;

    GridRefreshListener(GalleryGridFragment galleryGridFragment) {
        fragment = galleryGridFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(true);
    }
}
