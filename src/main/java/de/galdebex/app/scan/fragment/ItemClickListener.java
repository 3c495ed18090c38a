/*
 * Opens the tapped scan by passing the raw list position, header included, to the fragment, which
 * subtracts the header itself.
 */
package de.galdebex.app.scan.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PreviewScanFragment fragment;

    ItemClickListener(PreviewScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        fragment.openScan(position);
    }
}
