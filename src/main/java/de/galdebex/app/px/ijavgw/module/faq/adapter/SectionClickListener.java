package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.view.View;

/**
 * Clicks on a section heading are accepted but have no effect.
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
    }
}
