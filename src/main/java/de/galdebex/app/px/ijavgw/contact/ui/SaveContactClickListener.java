/*
 * Save-button listener that delegates to saveContact, which builds the insert-contact data from
 * the fragment's fields.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.view.View;

class SaveContactClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;


    SaveContactClickListener(ContactDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.saveContact();
    }
}
