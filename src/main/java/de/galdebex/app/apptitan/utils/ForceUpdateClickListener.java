package de.galdebex.app.apptitan.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Update button of the force update screen: opens the app's page in the store.
 */
class ForceUpdateClickListener implements View.OnClickListener {

    final GatekeeperFragment fragment;

    ForceUpdateClickListener(GatekeeperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs in the fragment's activity, so unlike the update hint's listener it needs no
        // new-task flag.
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
    }

}
