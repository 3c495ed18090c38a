/*
 * Switches the owning fragment's scan list to favorites only when clicked, since any filter other
 * than 0 selects favorites.
 */
package de.galdebex.app.scan.fragment;

import android.view.View;

class FavoriteScansClickListener implements View.OnClickListener {
    final PreviewScanFragment fragment;

    FavoriteScansClickListener(PreviewScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filterScans(1);
    }
}
