package de.galdebex.app.px.ijavgw.route;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull to refresh fetches the details again, with forceDownload set to true.
 */
class RouteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RouteFragment fragment;

    RouteRefreshListener(RouteFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchDetails(true);
    }
}
