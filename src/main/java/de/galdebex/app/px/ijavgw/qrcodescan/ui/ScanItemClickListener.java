/*
 * Forwards a tap on a list row to openScanResult with the raw list position, which counts the
 * header as position 0.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.view.View;
import android.widget.AdapterView;

class ScanItemClickListener implements AdapterView.OnItemClickListener {

    final QrCodeScanListFragment fragment;

    ScanItemClickListener(QrCodeScanListFragment parent) {
        fragment = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.openScanResult(position);
    }
}
