/*
 * Handles the positive button of the delete dialog by deleting the scan at the list position
 * captured when the long press happened.
 */
package de.galdebex.app.scan.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ItemLongClickListener handler;
    final int position;

    DeleteConfirmListener(ItemLongClickListener handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        handler.fragment.deleteScan(position);
    }
}
