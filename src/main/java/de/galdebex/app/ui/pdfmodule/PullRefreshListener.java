package de.galdebex.app.ui.pdfmodule;

import android.support.v4.widget.bq;

/**
 * Pull-to-refresh always forces a fresh download.
 */
class PullRefreshListener implements bq {

    final PdfModuleFragment fragment;

    PullRefreshListener(PdfModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.requestData(true);
    }
}
