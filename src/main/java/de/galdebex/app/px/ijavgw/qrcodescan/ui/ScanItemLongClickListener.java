/*
 * A long press on a list row shows a delete confirmation dialog. Its positive button deletes the
 * scan at that list position, and its negative button only closes the dialog.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.px.ijavgw.R;

class ScanItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final QrCodeScanListFragment fragment;

    ScanItemLongClickListener(QrCodeScanListFragment parent) {
        fragment = parent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.previewitem_dialog_delete_title)
                .setPositiveButton(R.string.previewitem_dialog_delete_positive,
                        new DeleteConfirmListener(this, position))
                .setNegativeButton(R.string.previewitem_dialog_delete_negative,
                        new DeleteCancelListener(this));
        alertDialog.show();

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
