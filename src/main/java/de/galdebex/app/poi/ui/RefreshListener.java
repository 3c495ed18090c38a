/*
 * Swipe-to-refresh listener that starts a new download with freshFlag true through the fragment's
 * fetchItems.
 */
package de.galdebex.app.poi.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
    final PoiListFragment fragment;

    RefreshListener(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.fetchItems(true);
    }
}
