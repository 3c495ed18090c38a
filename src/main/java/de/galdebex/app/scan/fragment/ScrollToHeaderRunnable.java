/*
 * Selects the first row after the header views; with one header the count is 1, so position 1, the
 * newest scan, is selected.
 */
package de.galdebex.app.scan.fragment;

class ScrollToHeaderRunnable implements Runnable {
    final ScrollHandler handler;

    ScrollToHeaderRunnable(ScrollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int headerViewCount = handler.fragment.listView.getHeaderViewsCount();
        handler.fragment.listView.setSelection(headerViewCount);
    }
}
