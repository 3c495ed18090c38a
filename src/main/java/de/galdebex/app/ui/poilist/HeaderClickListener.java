/*
 * Attached to the header image row; its click handler is empty, so taps on the header have no
 * effect.
 */
package de.galdebex.app.ui.poilist;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final HeaderImageHolder holder;
    final PoiListAdapter adapter;

    HeaderClickListener(HeaderImageHolder holder, PoiListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
