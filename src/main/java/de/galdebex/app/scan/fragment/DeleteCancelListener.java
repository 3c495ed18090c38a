/*
 * Handles the negative button of the delete dialog by only dismissing it; the stored long-click
 * handler is not used here.
 */
package de.galdebex.app.scan.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener handler;

    DeleteCancelListener(ItemLongClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
