package de.galdebex.app.px.ijavgw.contact.ui;

class RefreshRunnable implements Runnable {
    final ContactListFragment fragment;

    RefreshRunnable(final ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Same as HeaderScrollRunnable, but reads the fragment directly; does nothing while
        // layoutManager is null.
        if (this.fragment.layoutManager != null) {
            this.fragment.layoutManager.scrollToPosition(this.fragment.hasHeaderImage ? 1 : 0);
        }
    }
}
