package de.galdebex.app.px.ijavgw.contact.ui;

class ProgressRunnable implements Runnable {
    final RefreshHandler callback;

    ProgressRunnable(final RefreshHandler argRefreshHandler) {
        this.callback = argRefreshHandler;
    }

    @Override
    public void run() {
        // Skips quietly when the layout manager is not there yet, e.g. before the fragment has
        // built its views; scrolls to 1 when a header image takes row 0, else 0.
        if (this.callback.fragment.layoutManager != null) {
            this.callback.fragment.layoutManager.scrollToPosition(this.callback.fragment.hasHeaderImage ? 1 : 0);
        }
    }
}
