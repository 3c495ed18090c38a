/*
 * Negative button of the delete dialog; it only dismisses the dialog and leaves the stored scans
 * and the list unchanged.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {


    final ScanItemLongClickListener parent;

    DeleteCancelListener(ScanItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
