package de.galdebex.app.apptitan.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update button of the update hint: opens the app's page in the store.
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {

    final Gatekeeper gatekeeper;

    UpdateDialogListener(Gatekeeper gatekeeper) {
        this.gatekeeper = gatekeeper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started from the application, so it needs a task of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gatekeeper.application.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the application, not the dialog's activity. The handler does not check which button
        // was pressed.
        gatekeeper.application.startActivity(intent);
    }

}
