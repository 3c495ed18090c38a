package de.galdebex.app.px.ijavgw.newsmodule.fragment;

import android.support.v4.widget.bq;

class RefreshListener implements bq {
    final NewsListFragment fragment;

    RefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.fetchData(true);
    }
}
