/*
 * Click handler for the new-scan button; it starts the scanner through the fragment's startScan.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.view.View;

class NewScanClickListener implements View.OnClickListener {

    final QrCodeScanListFragment fragment;

    NewScanClickListener(QrCodeScanListFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.startScan();
    }
}
