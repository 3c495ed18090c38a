/*
 * Caches one row's child views so a recycled row is rebound without repeated findViewById calls;
 * the adapter stores it as the row's tag.
 */
package de.galdebex.app.scan.list;

import android.widget.ImageView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ScanItemViewHolder {
    final PreviewScanAdapter adapter;

    ApptitanTextView nameView;
    ApptitanTextView dateView;
    LinearLayout favoriteContainer;
    ImageView favoriteIcon;

    ScanItemViewHolder(PreviewScanAdapter adapter) {
        this.adapter = adapter;
    }
}
