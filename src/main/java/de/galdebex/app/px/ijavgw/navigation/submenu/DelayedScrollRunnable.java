package de.galdebex.app.px.ijavgw.navigation.submenu;

/**
 * Scrolls to {@code 1} if is header image, otherwise to {@code 0}, Runs when delayed message is sent
 */
class DelayedScrollRunnable implements Runnable {
    final SubmenuHandler handler;

    DelayedScrollRunnable(SubmenuHandler fragmentHandler) {
        handler = fragmentHandler;
    }

    @Override
    public void run() {
        if (handler.fragment.layoutManager != null) {
            // Position 1 is the first child when a header takes position 0, so the header is
            // scrolled past.
            int pos = handler.fragment.hasHeaderImage ? 1 : 0;
            handler.fragment.layoutManager.scrollToPosition(pos);
        }
    }
}
