package de.galdebex.app.px.ijavgw.contact.ui;

class RefreshRunnable implements Runnable {
    final ContactListFragment fragment;

    RefreshRunnable(final ContactListFragment argContactListFragment) {
        this.fragment = argContactListFragment;
    }

    @Override
    public void run() {
        // Same as ProgressRunnable, but reads the fragment directly; does nothing while
        // progressView is null.
        if (this.fragment.progressView != null) {
            this.fragment.progressView.c(this.fragment.isLoading ? 1 : 0);
        }
    }
}
