/*
 * Click handler that only closes the dialog it is attached to, whatever button was pressed;
 * Gatekeeper installs it as the update hint's negative button.
 */
package de.galdebex.app.apptitan.utils;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final Gatekeeper gatekeeper;

    DismissDialogListener(Gatekeeper gatekeeper) {
        this.gatekeeper = gatekeeper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
