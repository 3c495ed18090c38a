/*
 * Positive button of the delete dialog. It passes the long-clicked list position, which still
 * counts the header row, to the fragment's deleteScan.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {


    final ScanItemLongClickListener parent;
    final int position;

    DeleteConfirmListener(
            ScanItemLongClickListener listener,
            int pos) {

        parent = listener;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        parent.fragment.deleteScan(position);
    }
}
