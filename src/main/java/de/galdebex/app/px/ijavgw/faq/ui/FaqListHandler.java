/*
 * Turns message 1, which FaqListFragment sends after a configuration change, into a scroll task
 * posted on the list.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.os.Handler;
import android.os.Message;

class FaqListHandler extends Handler {

	final FaqListFragment fragment;

	FaqListHandler(FaqListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			fragment.recyclerView.post(new FaqListHandlerTask(this));
		}
	}
}
