/*
 * Scrolls the chat list to its last item. ScrollHandler posts this after a configuration change.
 */
package de.galdebex.app.chat.fragment;

/**
 * Scrolls to the last item, as ScrollToEndRunnable does.
 */
class ScrollToBottomRunnable implements Runnable {
    final ScrollHandler handler;

    ScrollToBottomRunnable(ScrollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.fragment.layoutManager != null) {
            // A header plus three messages gives a count of 4, so position 3 is shown. An adapter
            // must already be set.
            int lastItem = this.handler.fragment.recyclerView.getAdapter().getItemCount() - 1;
            this.handler.fragment.layoutManager.scrollToPosition(lastItem);
        }
    }
}
