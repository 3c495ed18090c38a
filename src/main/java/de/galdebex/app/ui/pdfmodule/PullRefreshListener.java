/*
 * Turns a swipe-to-refresh gesture into requestData(true), and the fragment hands that true to the
 * downloader as its force flag.
 */
package de.galdebex.app.ui.pdfmodule;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PdfModuleFragment fragment;

    PullRefreshListener(PdfModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestData(true);
    }
}
