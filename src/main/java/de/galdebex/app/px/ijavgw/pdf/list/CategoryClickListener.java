/*
 * Click handler that each category row view gets from its holder; it keeps references to that
 * holder and the adapter and checks the holder's current item when clicked.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.view.View;

class CategoryClickListener
        implements android.view.View.OnClickListener {
    final CategoryViewHolder holder;
    final PdfListAdapter adapter;

    CategoryClickListener(CategoryViewHolder categoryViewHolder, PdfListAdapter pdfListAdapter) {
        this.holder = categoryViewHolder;
        this.adapter = pdfListAdapter;
    }

    public void onClick(View v) {
        if (holder.article.getJson() == null){
            return;
        }
    }


}
