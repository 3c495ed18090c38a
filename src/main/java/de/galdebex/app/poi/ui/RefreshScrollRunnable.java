/*
 * Scrolls to position 1 when a header occupies 0 and to 0 otherwise, and does nothing while the
 * layout manager is unset.
 */
package de.galdebex.app.poi.ui;

class RefreshScrollRunnable implements Runnable {
    final RefreshHandler handler;

    RefreshScrollRunnable(RefreshHandler handler) {
        this.handler = handler;
    }

    public void run() {
      if(handler.fragment.layoutManager != null) {
          int pos = this.handler.fragment.hasHeader ? 1 : 0;
          this.handler.fragment.layoutManager.scrollToPosition(pos);
       }
    }
}
