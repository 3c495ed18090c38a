/*
 * Starts a barcode scan through the owning fragment when the floating new-scan button is clicked.
 */
package de.galdebex.app.scan.fragment;

import android.view.View;

class NewScanClickListener implements View.OnClickListener {
    final PreviewScanFragment fragment;

    NewScanClickListener(PreviewScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startScan();
    }
}
