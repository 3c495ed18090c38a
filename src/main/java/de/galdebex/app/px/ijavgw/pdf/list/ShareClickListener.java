/*
 * Share button of the item dialog: it shows the loading indicator and asks the adapter to fetch
 * the tapped row's item without opening it, which ends in sharing the cached file.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.content.DialogInterface;

import de.galdebex.app.apptitan.utils.ProgressHelper;

class ShareClickListener
        implements android.content.DialogInterface.OnClickListener {
    final ItemClickListener itemListener;

    ShareClickListener(ItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressHelper.showLoading(itemListener.holder.adapter.activity);
        itemListener.holder.adapter.openArticle(itemListener.holder.article, false);
    }
}
