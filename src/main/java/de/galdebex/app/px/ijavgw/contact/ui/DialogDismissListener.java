/*
 * Closes the phone-choice dialog from showPhoneDialog when its abort button is pressed.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ContactDetailFragment fragment;


    DialogDismissListener(ContactDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
