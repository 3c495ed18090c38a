/*
 * Retries fetching the app configuration when the reload button is tapped. When online, it shows
 * the loading indicator and sends a ConfigUpdateRequest, whose callbacks hide the indicator again.
 * When offline, it shows an alert that only its OK button closes.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.app.AlertDialog;
import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.request.ConfigUpdateRequest;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.util.NetworkUtils;

class ReloadClickListener implements View.OnClickListener {
  final NoConfigFragment fragment;

  ReloadClickListener(NoConfigFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {

    ApptitanApplication application = ApptitanApplication.getInstance();
    
    // The network check comes before sending, so no request is sent while offline.
    if (NetworkUtils.isOnline(application)) {
      ProgressHelper.showLoading(fragment.getActivity());

      application.getStore().getApiClient().send(new ConfigUpdateRequest(application));

    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
      builder.setTitle(R.string.network_unavailable_long);
      // Back and outside taps cannot dismiss this alert; the OK button's listener cancels it.
      builder.setMessage(R.string.network_unavailable_no_config)
          .setCancelable(false)
          .setPositiveButton(R.string.alert_ok, new CancelDialogListener(this));
      AlertDialog alert = builder.create();
      alert.show();
    }
  }
}
