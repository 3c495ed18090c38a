package de.galdebex.app.poi.ui;

/**
 * Pushes the owner's header state into its layout manager; does nothing until a layout manager
 * exists.
 */
class ScanFavoriteNotifier implements Runnable {
    final PoiListFragment owner;

    ScanFavoriteNotifier(PoiListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.layoutManager != null) {
            // One header view when the owner has a header, otherwise none.
            int numHeaderViews = owner.hasHeader ? 1 : 0;
            owner.layoutManager.setHeaderViewCount(numHeaderViews);
        }
    }
}
