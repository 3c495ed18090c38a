package de.galdebex.app.px.ijavgw.contact.ui;

class ProgressRunnable implements Runnable {
    final ContactDataCallback callback;

    ProgressRunnable(final ContactDataCallback argContactDataCallback) {
        this.callback = argContactDataCallback;
    }

    @Override
    public void run() {
        // Skips quietly when the progress view is not there yet, e.g. before the fragment has
        // built its views; passes 1 while loading, else 0.
        if (this.callback.fragment.progressView != null) {
            this.callback.fragment.progressView.c(this.callback.fragment.isLoading ? 1 : 0);
        }
    }
}
