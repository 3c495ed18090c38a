/*
 * On a swipe-to-refresh gesture, asks the calendar fragment to download its events again with
 * reset set to true.
 */
package de.galdebex.app.event.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EventCalendarFragment fragment;

    RefreshListener(EventCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchEvents(true);
    }
}
