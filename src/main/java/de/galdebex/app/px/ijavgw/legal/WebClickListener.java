/*
 * On tap, opens the "web" value of the fragment's current legalData as given, with no scheme
 * added, through IntentHelper.
 */
package de.galdebex.app.px.ijavgw.legal;

import android.view.View;

class WebClickListener implements View.OnClickListener {

    final LegalFragment legalFragment;

    WebClickListener(LegalFragment legalFragment) {
        this.legalFragment = legalFragment;
    }

    @Override
    public void onClick(View v) {
        legalFragment.helper.openUrl(legalFragment.app.getCurrentActivity(), legalFragment.legalData.optString("web"));
    }

}
