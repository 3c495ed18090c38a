/*
 * Scrolls the chat list to its newest item once the adapter set by showMessages is in place, then
 * shows the new-message button again.
 */
package de.galdebex.app.chat.fragment;

class ScrollToEndRunnable implements Runnable {
    final ChatHistoryFragment fragment;

    ScrollToEndRunnable(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing runs until an adapter is set on the list.
        if (fragment.recyclerView.getAdapter() != null) {
            // calculate the bottom position
            int lastVisibleItemPosition = fragment.recyclerView.getAdapter().getItemCount() - 1;
            // scroll the view to the last item
            fragment.layoutManager.scrollToPosition(lastVisibleItemPosition);
            fragment.newMessageButton.show();
        }
    }
}
