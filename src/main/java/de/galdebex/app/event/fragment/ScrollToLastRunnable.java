/*
 * Scrolls the calendar fragment's list, reached through the handler, to the position equal to the
 * adapter's item count. It does nothing while no layout manager exists.
 */
package de.galdebex.app.event.fragment;

class ScrollToLastRunnable implements Runnable {
    final RefreshHandler handler;

    ScrollToLastRunnable(RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run(){
        if (handler.fragment.layoutManager != null) {
            int itemPosition = handler.fragment.listView.getAdapter().getItemCount();
            handler.fragment.layoutManager.scrollToPosition(itemPosition);
        }
    }
}
