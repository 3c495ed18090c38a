/*
 * Caches the four widgets of one scan list row so getView finds them once per inflated view; it is
 * kept as that view's tag.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

/**
 * ViewHolder fuer eine Zeile der Scan Liste
 */
class ScanViewHolder {

    final ScanListAdapter adapter;

    ScanViewHolder(ScanListAdapter parent) {
        adapter = parent;
    }

    ApptitanTextView scanValue;
    ApptitanTextView scanDate;
    LinearLayout favoriteContainer;
    ImageView favoriteIcon;

}
