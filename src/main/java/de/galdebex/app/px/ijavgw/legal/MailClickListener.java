/*
 * On tap, sends mail to the "mail" value of the fragment's current legalData through IntentHelper,
 * passing a fixed string in the argument before the address.
 */
package de.galdebex.app.px.ijavgw.legal;

import android.view.View;

class MailClickListener implements View.OnClickListener {

    final LegalFragment legalFragment;

    MailClickListener(LegalFragment legalFragment) {
        this.legalFragment = legalFragment;
    }

    @Override
    public void onClick(View v) {
        legalFragment.helper.sendMail(legalFragment.app.getCurrentActivity(), "Brightleaf", legalFragment.legalData.optString("mail"), null, null);
    }

}
