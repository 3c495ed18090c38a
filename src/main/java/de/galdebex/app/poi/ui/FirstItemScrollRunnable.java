package de.galdebex.app.poi.ui;

/**
 * Scrolls the owner's list to its first item, past the header when there is one; does nothing
 * until a layout manager exists.
 */
class FirstItemScrollRunnable implements Runnable {
    final PoiListFragment owner;

    FirstItemScrollRunnable(PoiListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A posted runnable can run before the list has been set up. With no layout manager it
        // does nothing.
        if (owner.layoutManager != null) {
            // Position 1 when the owner has a header, otherwise 0.
            int numHeaderViews = owner.hasHeader ? 1 : 0;
            owner.layoutManager.scrollToPosition(numHeaderViews);
        }
    }
}
