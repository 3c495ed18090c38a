package de.galdebex.app.px.ijavgw.legal;

import android.view.View;

/**
 * Opens the reseller host over plain http; reseller is only set when the data contained a reseller
 * object.
 */
class ResellerClickListener implements View.OnClickListener {

    final LegalFragment legalFragment;

    ResellerClickListener(LegalFragment legalFragment) {
        this.legalFragment = legalFragment;
    }

    @Override
    public void onClick(View v) {
        legalFragment.helper.openUrl(legalFragment.app.getCurrentActivity(), "http://" + legalFragment.reseller.optString("host"));
    }

}
