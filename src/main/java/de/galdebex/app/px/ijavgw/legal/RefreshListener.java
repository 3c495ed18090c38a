/*
 * Pull-to-refresh handler: asks LegalFragment to download again with ignoreCache true, and the
 * answer then re-renders the screen.
 */
package de.galdebex.app.px.ijavgw.legal;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LegalFragment legalFragment;

    RefreshListener(LegalFragment legalFragment) {
        this.legalFragment = legalFragment;
    }

    @Override
    public void onRefresh() {
        legalFragment.fetchLegal(true);
    }

}
