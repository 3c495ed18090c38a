/*
 * Calls the number picked in showPhoneDialog: index 0 is telephone and 1 is mobile, matching that
 * dialog's order, which opens only when both numbers exist.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.content.DialogInterface;

class PhoneChoiceListener implements DialogInterface.OnClickListener {

    final ContactDetailFragment fragment;


    PhoneChoiceListener(ContactDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            fragment.contactActions.call(fragment.activity, fragment.telephone);
        } else if (which == 1) {
            fragment.contactActions.call(fragment.activity, fragment.mobile);
        }
    }
}
