package de.galdebex.app.px.ijavgw.pdf.list;

import android.content.DialogInterface;

import de.galdebex.app.apptitan.utils.ProgressHelper;

/**
 * Dialog button that shares the PDF.
 */
class ShareClickListener
        implements android.content.DialogInterface.OnClickListener {
    final ItemClickListener holder;

    ShareClickListener(ItemClickListener itemClickListener) {
        this.holder = itemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Loading must be shown before openArticle, since its callbacks hide it.
        ProgressHelper.showLoading(holder.holder.adapter.activity);
        holder.holder.adapter.openArticle(holder.holder.article, false);
    }
}
