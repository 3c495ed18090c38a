package de.galdebex.app.px.ijavgw.faq.ui;

/**
 * Scrolls to row 1 when a header image occupies row 0, otherwise to row 0.
 */
class FaqListHandlerTask implements Runnable {

	final FaqListHandler handler;

	FaqListHandlerTask(FaqListHandler faqListHandler) {
		handler = faqListHandler;
	}

	@Override
	public void run() {
		if (handler.fragment.layoutManager != null){
			// skip the header row when a header image is shown
			int offset = handler.fragment.hasHeaderImage ? 1 : 0;
			handler.fragment.layoutManager.scrollToPosition(offset);
		}
	}
}
