package de.galdebex.app.px.ijavgw.pdf.list;

import android.content.DialogInterface;

import de.galdebex.app.apptitan.utils.ProgressHelper;

/**
 * Dialog button that opens the PDF in a viewer app.
 */
class OpenClickListener
        implements android.content.DialogInterface.OnClickListener {
    final ItemClickListener holder;

    OpenClickListener(ItemClickListener itemClickListener) {
        this.holder = itemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Loading must be shown first; openPdf or the error handlers hide it.
        ProgressHelper.showLoading(holder.holder.adapter.activity);
        holder.holder.adapter.openArticle(holder.holder.article, true);
    }
}
