/*
 * Click listener that HeaderViewHolder attaches to the header row, keeping references to that
 * holder and to the adapter that created it.
 */
package de.galdebex.app.px.ijavgw.newsmodule.adapter;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;
    final NewsListAdapter adapter;

    HeaderClickListener(HeaderViewHolder holder, NewsListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
