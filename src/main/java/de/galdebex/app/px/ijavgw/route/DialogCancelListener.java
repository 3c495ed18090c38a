/*
 * Handles the navigation dialog's negative button by cancelling the dialog, which closes it
 * without starting navigation.
 */
package de.galdebex.app.px.ijavgw.route;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final NavigateClickListener navigateListener;

    DialogCancelListener(NavigateClickListener navigateClickListener) {
        this.navigateListener = navigateClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
