/*
 * Turns a pull-to-refresh gesture into a forced download by calling the fragment's fetchAudio with
 * true.
 */
package de.galdebex.app.audio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final AudioListFragment fragment;

  SwipeRefreshListener(AudioListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.fetchAudio(true);
  }
}
