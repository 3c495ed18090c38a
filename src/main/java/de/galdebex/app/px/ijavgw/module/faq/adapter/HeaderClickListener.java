/*
 * Click handler attached to the header image row; its onClick is empty, so tapping the header has
 * no effect.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;
    final FaqListAdapter adapter;

    HeaderClickListener(HeaderViewHolder holder, FaqListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
    }
}
