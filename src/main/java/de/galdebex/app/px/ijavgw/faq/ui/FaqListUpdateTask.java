package de.galdebex.app.px.ijavgw.faq.ui;

/**
 * Run after an adapter is set, so the list starts just below the header image row when there is
 * one.
 */
class FaqListUpdateTask implements Runnable {

	final FaqListFragment fragment;

	FaqListUpdateTask(FaqListFragment faqListFragment) {
		fragment = faqListFragment;
	}

	@Override
	public void run() {
		
		if (fragment.layoutManager != null){
			// skip the header row when a header image is shown
			int offset = fragment.hasHeaderImage ? 1 : 0;
			fragment.layoutManager.scrollToPosition(offset);
		}
			
	}
}
