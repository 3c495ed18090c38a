/*
 * Scrolls the list to the first scan row, just past the header views; it is posted so it runs
 * after layout.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

class ScrollToFirstRunnable implements Runnable {

    final QrCodeScanListFragment fragment;

    ScrollToFirstRunnable(QrCodeScanListFragment parent) {
        fragment = parent;
    }

    @Override
    public void run() {
        fragment.listView.smoothScrollToPosition(fragment.listView.getHeaderViewsCount());
    }
}
