/*
 * Scrolls the calendar fragment's list to row 0, or to row 1 when a header image with a source was
 * configured. It does nothing while no layout manager exists.
 */
package de.galdebex.app.event.fragment;

class ScrollToStartRunnable implements Runnable {
    final EventCalendarFragment fragment;
    ScrollToStartRunnable(EventCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(){
        if (fragment.layoutManager != null) {
            int itemPosition = 0;
            if ( fragment.hasHeaderImage == true ) {
                itemPosition = 1;
            }
            fragment.layoutManager.scrollToPosition(itemPosition);
        }
    }
}
