package de.galdebex.app.px.ijavgw.navigation.submenu;

/**
 * Scrolls to {@code 1} if is header image, otherwise to {@code 0}
 */
class ScrollRunnable implements Runnable {
    final SubmenuFragment fragment;

    ScrollRunnable(SubmenuFragment submenuFragment) {
        fragment = submenuFragment;
    }

    @Override
    public void run() {
        // Guards the case where the layout manager was never set.
        if (fragment.layoutManager != null) {
            // Skips the header row so the first child appears at the top, the same rule as the
            // delayed scroll.
            int pos = fragment.hasHeaderImage ? 1 : 0;
            fragment.layoutManager.scrollToPosition(pos);
        }
    }
}
