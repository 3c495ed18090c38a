package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.view.View;

import de.galdebex.app.scan.model.ScanData;

/**
 * Reads the bound item on click and takes no further action.
 */
class SectionClickListener implements View.OnClickListener {
    final SectionViewHolder holder;
    final FaqListAdapter adapter;

    SectionClickListener(SectionViewHolder holder, FaqListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        ScanData category = holder.item;
    }
}
