/*
 * Opens the shown FAQ entry's link through IntentHelper from the application's current activity.
 * FaqDetailFragment attaches this listener only when that link is non-empty.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.view.View;

import de.galdebex.app.apptitan.utils.IntentHelper;

class LinkClickListener implements View.OnClickListener {

	final FaqDetailFragment detailFragment;

	LinkClickListener(FaqDetailFragment faqDetailFragment) {
		detailFragment = faqDetailFragment;
	}

	@Override
	public void onClick(View v) {
		IntentHelper intentHelper = new IntentHelper();
		intentHelper.openUrl(detailFragment.app.getCurrentActivity(), detailFragment.faqItem.getLink());
	}
}
