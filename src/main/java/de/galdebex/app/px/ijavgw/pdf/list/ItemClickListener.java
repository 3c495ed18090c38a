/*
 * Handles a tap on a PDF row by asking whether to open or share the document, then hands the
 * choice to the adapter through the dialog button listeners.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.view.View;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.ui.listitem.ModuleItem;

class ItemClickListener
        implements android.view.View.OnClickListener {
    final ItemViewHolder holder;
    final PdfListAdapter adapter;

    ItemClickListener(ItemViewHolder itemViewHolder, PdfListAdapter pdfListAdapter) {
        this.holder = itemViewHolder;
        this.adapter = pdfListAdapter;
    }

    public void onClick(View v) {
        ModuleItem data = holder.article;
        if (data.getJson() == null){
            return;
        }

        // Open immediately or send it to another app
        new android.app.AlertDialog.Builder(holder.adapter.activity)
                .setTitle(data.getTitle())
                .setMessage(R.string.pdfmodule_open_or_share)
                    .setNegativeButton(R.string.pdfmodule_open, new OpenClickListener(this))
                    .setPositiveButton(R.string.pdfmodule_share, new ShareClickListener(this))
                    .show();
    }


}
