/*
 * Scrolls the list to the first article, past the header row if there is one; bindAdapter posts it
 * so it runs after the new adapter is attached.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

class ListScrollRunnable implements Runnable {
    final NewsListFragment fragment;

    ListScrollRunnable(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.layoutManager != null) {
            int headerOffset = 0;

            if (fragment.hasHeader) {
                headerOffset = 1;
            }

            fragment.layoutManager.scrollToPosition(headerOffset);
        }
    }
}
