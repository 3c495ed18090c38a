/*
 * Scrolls past the header row, or to row 0 when showHeader is off, reaching the fragment through
 * its RefreshHandler.
 */
package de.galdebex.app.audio.fragment;

class HandlerScrollRunnable implements Runnable {

  final RefreshHandler handler;

  HandlerScrollRunnable(RefreshHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {

    if(handler.fragment.layoutManager != null) {

      int headerOffset = handler.fragment.showHeader ? 1 : 0;
      handler.fragment.layoutManager.scrollToPosition(headerOffset);
    }
  }
}
