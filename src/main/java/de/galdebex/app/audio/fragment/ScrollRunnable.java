/*
 * Scrolls the list to index 1, past the header, or to 0 when showHeader is false; it does nothing
 * while no layout manager exists.
 */
package de.galdebex.app.audio.fragment;

class ScrollRunnable implements Runnable {

  final AudioListFragment fragment;

  ScrollRunnable(AudioListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {

    if(fragment.layoutManager != null) {

      int headerOffset = fragment.showHeader ? 1 : 0;
      fragment.layoutManager.scrollToPosition(headerOffset);
    }
  }
}
