/*
 * Scrolls the fragment's list to its first article once ListHandler posts it to the RecyclerView.
 * That is position 1 when a header row occupies position 0, and position 0 otherwise.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

class HandlerScrollRunnable implements Runnable {

    final ListHandler handler;

    HandlerScrollRunnable(ListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        if (handler.fragment.layoutManager != null) {
            int headerOffset = 0;

            if (handler.fragment.hasHeader) {
                headerOffset = 1;
            }

            handler.fragment.layoutManager.scrollToPosition(headerOffset);
        }
    }
}
