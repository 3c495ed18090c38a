/*
 * Shows a confirmation dialog when the navigate button is clicked. The dialog ignores back presses
 * and outside touches, so it closes only through its yes button, which opens the map, or its no
 * button, which cancels.
 */
package de.galdebex.app.px.ijavgw.route;

import android.app.AlertDialog;
import android.view.View;

import de.galdebex.app.px.ijavgw.R;

class NavigateClickListener implements View.OnClickListener {

    final RouteFragment fragment;

    NavigateClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(R.string.poimodule_map_intent_alert_message).setCancelable(false)
                .setPositiveButton(R.string.poimodule_map_intent_alert_yes,
                        new DialogConfirmListener(this))
                .setNegativeButton(R.string.poimodule_map_intent_alert_no,
                        new DialogCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
