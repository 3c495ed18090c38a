/*
 * On tap, passes the "phone" value of the fragment's current legalData to IntentHelper.call with
 * the current activity.
 */
package de.galdebex.app.px.ijavgw.legal;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {

    final LegalFragment legalFragment;

    PhoneClickListener(LegalFragment legalFragment) {
        this.legalFragment = legalFragment;
    }

    @Override
    public void onClick(View v) {
        legalFragment.helper.call(legalFragment.app.getCurrentActivity(), legalFragment.legalData.optString("phone"));
    }

}
