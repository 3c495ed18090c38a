/*
 * Opens the contact's URL through the fragment's IntentHelper. populateViews attaches it to the
 * web action only when a website exists.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.view.View;

class WebClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;


    WebClickListener(ContactDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.contactActions.openUrl(
                fragment.activity, fragment.contact.getUrl());
    }
}
