/*
 * Posted after the fragment sets a new adapter; it scrolls to position 1 when a header image comes
 * first and to 0 otherwise, and does nothing without a layout manager.
 */
package de.galdebex.app.ui.pdfmodule;

class ScrollOnLayoutRunnable implements Runnable {

    final PdfModuleFragment fragment;

    ScrollOnLayoutRunnable(PdfModuleFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.layoutManager != null) {

            int offset = (fragment.hasHeaderImage) ? 1 : 0;
            fragment.layoutManager.scrollToPosition(offset);

        }
    }
}
