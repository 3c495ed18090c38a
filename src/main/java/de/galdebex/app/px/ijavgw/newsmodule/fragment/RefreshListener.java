/*
 * Forwards a pull-to-refresh gesture to NewsListFragment.fetchData with forced set to true, unlike
 * the unforced fetch on resume.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewsListFragment fragment;

    RefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchData(true);
    }
}
