/*
 * Click handler that the header row's holder attaches to the header view; it keeps references to
 * that holder and the adapter.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.view.View;

class HeaderClickListener
        implements android.view.View.OnClickListener {
    final HeaderViewHolder holder;
    final PdfListAdapter adapter;

    HeaderClickListener(HeaderViewHolder headerViewHolder, PdfListAdapter pdfListAdapter) {
        this.holder = headerViewHolder;
        this.adapter = pdfListAdapter;
    }

    public void onClick(View v) {
    }
}
