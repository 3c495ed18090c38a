/*
 * Dialog button handler that only closes the dialog; the adapter uses it for the OK button when no
 * PDF viewer is found.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.content.DialogInterface;

class DismissClickListener
        implements android.content.DialogInterface.OnClickListener {
    final PdfListAdapter adapter;

    DismissClickListener(PdfListAdapter pdfListAdapter) {
        this.adapter = pdfListAdapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
