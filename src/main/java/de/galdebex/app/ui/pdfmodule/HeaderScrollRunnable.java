/*
 * Scrolls the fragment's list, which it reaches through the handler, to position 1 when a header
 * image takes position 0 and to position 0 otherwise. It does nothing while the layout manager is
 * still null.
 */
package de.galdebex.app.ui.pdfmodule;

class HeaderScrollRunnable implements Runnable {

    final PdfModuleHandler innerHandler;

    HeaderScrollRunnable(PdfModuleHandler handler) {
        this.innerHandler = handler;
    }

    public void run() {
        if (innerHandler.fragment.layoutManager != null) {

            int offset = (innerHandler.fragment.hasHeaderImage) ? 1 : 0;
            innerHandler.fragment.layoutManager.scrollToPosition(offset);

        }
    }
}
