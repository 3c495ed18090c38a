/*
 * Handles message code 1, which the fragment sends 100 ms after a configuration change, by posting
 * a HeaderScrollRunnable to the list's queue; other codes are ignored.
 */
package de.galdebex.app.ui.pdfmodule;

import android.os.Handler;
import android.os.Message;

class PdfModuleHandler extends Handler {

    final PdfModuleFragment fragment;

    PdfModuleHandler(PdfModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // onConfigurationChanged
            case 1:
                fragment.recyclerView.post(new HeaderScrollRunnable(this));
                break;
        }
    }
}
