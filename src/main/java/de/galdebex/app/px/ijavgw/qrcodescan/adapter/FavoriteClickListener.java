/*
 * Click handler for one row's star area; it carries the row's adapter position and asks the owning
 * fragment to toggle that scan's favorite flag.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.adapter;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {



    final ScanListAdapter adapter;
    final int position;

    FavoriteClickListener(ScanListAdapter parent, int pos) {
        adapter = parent;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.toggleFavorite(position);
    }
}
