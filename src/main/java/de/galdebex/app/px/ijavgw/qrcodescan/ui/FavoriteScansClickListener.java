/*
 * Click handler that switches the scan list to favorites only by calling filterScans with state 1.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.view.View;

class FavoriteScansClickListener implements View.OnClickListener {

    final QrCodeScanListFragment fragment;

    FavoriteScansClickListener(QrCodeScanListFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.filterScans(1);
    }
}
