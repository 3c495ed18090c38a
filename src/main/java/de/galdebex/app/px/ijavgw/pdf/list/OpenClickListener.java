/*
 * Open button of the item dialog: it shows the loading indicator, then asks the adapter to open
 * the tapped row's item immediately; the adapter's open and error paths hide the indicator again.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.content.DialogInterface;

import de.galdebex.app.apptitan.utils.ProgressHelper;

class OpenClickListener
        implements android.content.DialogInterface.OnClickListener {
    final ItemClickListener itemListener;

    OpenClickListener(ItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressHelper.showLoading(itemListener.holder.adapter.activity);
        itemListener.holder.adapter.openArticle(itemListener.holder.article, true);
    }
}
