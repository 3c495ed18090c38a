/*
 * Click handler that switches the scan list to all scans by calling filterScans with state 0.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.view.View;

class AllScansClickListener implements View.OnClickListener {


    final QrCodeScanListFragment fragment;

    AllScansClickListener(QrCodeScanListFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.filterScans(0);
    }
}
