/*
 * Switches the owning fragment's scan list to show every scan when the view is clicked.
 */
package de.galdebex.app.scan.fragment;

import android.view.View;

class AllScansClickListener implements View.OnClickListener {
    final PreviewScanFragment fragment;

    AllScansClickListener(PreviewScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filterScans(0);
    }
}
