/*
 * Dialog button handler that has the adapter's activity open a market: search URI for apps
 * matching pdf; it ignores the dialog and the index of the pressed button.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button that opens the store's search for PDF viewer apps.
 */
class InstallClickListener
        implements android.content.DialogInterface.OnClickListener {
    final PdfListAdapter adapter;

    InstallClickListener(PdfListAdapter pdfListAdapter) {
        this.adapter = pdfListAdapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf&c=apps")));
    }
}
