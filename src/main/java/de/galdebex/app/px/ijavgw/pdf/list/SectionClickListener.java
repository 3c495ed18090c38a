/*
 * Click handler that each section header row gets from its holder; it keeps references to that
 * holder and the adapter and reads the holder's current item when clicked.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.view.View;

import de.galdebex.app.ui.listitem.ModuleItem;

class SectionClickListener
        implements android.view.View.OnClickListener {
    final SectionViewHolder holder;
    final PdfListAdapter adapter;

    SectionClickListener(SectionViewHolder sectionViewHolder, PdfListAdapter pdfListAdapter) {
        this.holder = sectionViewHolder;
        this.adapter = pdfListAdapter;
    }

    public void onClick(View v) {
        ModuleItem data = holder.article;
    }
}
