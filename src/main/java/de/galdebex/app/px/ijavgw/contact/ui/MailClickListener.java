/*
 * Opens mail to the contact's address through the fragment's IntentHelper. populateViews attaches
 * it only when an address exists.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.view.View;

class MailClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;


    MailClickListener(ContactDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.contactActions.sendMail(
                fragment.activity, "", fragment.contact.getMail(), null, null);
    }
}
