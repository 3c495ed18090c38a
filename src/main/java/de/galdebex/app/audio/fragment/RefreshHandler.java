/*
 * Handles message 1 by posting a HandlerScrollRunnable on the list; any other message code is
 * ignored.
 */
package de.galdebex.app.audio.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

  final AudioListFragment fragment;

  RefreshHandler(AudioListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message m) {

    switch(m.what) {
      case 1:
        fragment.recyclerView.post(new HandlerScrollRunnable(this));
        break;
    }
  }
}
