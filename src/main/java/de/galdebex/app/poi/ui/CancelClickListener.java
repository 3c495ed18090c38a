/*
 * Dialog button listener that cancels its dialog; it serves as the negative choice of the map
 * prompt.
 */
package de.galdebex.app.poi.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PoiDetailFragment fragment;

    CancelClickListener(PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final DialogInterface dialog, final int id) {
        dialog.cancel();
    }
}
