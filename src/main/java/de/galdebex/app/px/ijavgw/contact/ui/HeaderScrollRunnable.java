package de.galdebex.app.px.ijavgw.contact.ui;

/**
 * Scrolls the list of the handler's fragment to its first entry, past the header image when there
 * is one.
 */
class HeaderScrollRunnable implements Runnable {
    final RefreshHandler handler;

    HeaderScrollRunnable(final RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Skips quietly when the layout manager is not there yet, e.g. before the fragment has
        // built its views; scrolls to 1 when a header image takes row 0, else 0.
        if (this.handler.fragment.layoutManager != null) {
            this.handler.fragment.layoutManager.scrollToPosition(this.handler.fragment.hasHeaderImage ? 1 : 0);
        }
    }
}
