/*
 * The pull-to-refresh hook for GalleryListFragment. Each swipe starts a download with isRefresh
 * set to true, whereas onResume passes false.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.support.v4.widget.SwipeRefreshLayout;

class GalleryListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GalleryListFragment fragment;

    GalleryListRefreshListener(GalleryListFragment galleryListFragment) {
        fragment = galleryListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(true);
    }
}
