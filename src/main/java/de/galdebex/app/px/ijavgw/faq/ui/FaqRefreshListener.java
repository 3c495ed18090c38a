/*
 * On a swipe-to-refresh gesture, asks FaqListFragment for a forced server reload, which restarts
 * the spinner and rebuilds the list.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class FaqRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final FaqListFragment fragment;

	FaqRefreshListener(FaqListFragment faqListFragment) {
		fragment = faqListFragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadFromServer(true);
	}
}
