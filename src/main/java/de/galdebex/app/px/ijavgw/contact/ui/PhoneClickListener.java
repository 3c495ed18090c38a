/*
 * Handles the call action: with both numbers it opens the choice dialog, otherwise it calls
 * whichever exists. populateViews attaches it only when one is non-null, so the last branch has a
 * mobile number.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;


    PhoneClickListener(ContactDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // If both numbers are set display a selection dialog
        if (fragment.telephone != null && fragment.mobile != null) {
            fragment.showPhoneDialog();
        } else if (fragment.telephone != null) {

            fragment.contactActions.call(fragment.activity, fragment.telephone);
        } else {
            fragment.contactActions.call(fragment.activity, fragment.mobile);
        }
    }
}
