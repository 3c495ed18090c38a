/*
 * Toggles the favorite flag of the scan at the adapter position captured when the row was bound,
 * via the adapter's fragment.
 */
package de.galdebex.app.scan.list;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final PreviewScanAdapter adapter;
    final int position;

    FavoriteClickListener(PreviewScanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.toggleFavorite(position);
    }
}
