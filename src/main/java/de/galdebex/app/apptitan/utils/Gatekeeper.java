/*
 * Turns a server check response into a gate state and enforces it on the main activity.
 * applyResponse maps the "result" and "force_update" fields to a state number and a proceed flag;
 * enforceState, called afterwards, shows a hint dialog, a blocking GatekeeperFragment or a toast,
 * and returns the flag. Before any response is applied the state is off and proceeding is allowed.
 */
package de.galdebex.app.apptitan.utils;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

import org.json.JSONObject;

public class Gatekeeper {

    private int state; // 0=off,1=uptodate, 2=update, 3=forceupdate, 4=lock, 5=beta_lock
    private boolean canProceed;
    private AlertDialog dialog;
    
    
    ApptitanApplication application;

    public Gatekeeper(ApptitanApplication application) {
        this.application = application;

        this.state = 0;
        this.canProceed = true;
    }


    public void applyResponse(JSONObject response) {
        // A missing "result" counts as "disabled"; any other value that matches no branch below
        // leaves state and flag as they were.
        String result = response.optString("result", "disabled");

        if (result.equals("disabled")) {
            this.state = 0;
            this.canProceed = true;
        }
        else if (result.equals("uptodate")) {
            this.state = 1;
            this.canProceed = true;
        }
        else if (result.equals("outdated")) {
            // An outdated app is blocked only when "force_update" is true; otherwise it is just
            // reminded and may go on.
            if (response.optBoolean("force_update", false)) {
                this.state = 3;
                this.canProceed = false;
            }
            else {
                this.state = 2;
                this.canProceed = true;
            }
        }
        else if (result.equals("locked")) {
            this.state = 4;
            this.canProceed = false;
        }
    }

    /**
     * Returns canProceed, so state 2 shows its dialog yet lets the caller continue, while states 3
     * and 4 replace the screen with a fragment built from the same number.
     */
    public boolean enforceState(MainActivity activity) {
        switch (this.state) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            this.showUpdateDialog(activity);
            Log.d("Gatekeeper", "Update yo app, pls :*");
            break;
        case 3:
            activity.showFragment(GatekeeperFragment.newInstance(3), FragmentOperation.REPLACE);
            Log.d("Gatekeeper", "Thou shall update! '-.-");
            break;
        case 4:
            activity.showFragment(GatekeeperFragment.newInstance(4), FragmentOperation.REPLACE);
            Log.d("Gatekeeper", "Thou shall not pass! >.<");
            break;
        case 5:
            // In this state the flag alone decides between the blocking fragment and a short beta
            // hint toast.
            if (!this.canProceed) {
                activity.showFragment(GatekeeperFragment.newInstance(5), FragmentOperation.REPLACE);
            }
            else {
                Toast.makeText(activity, R.string.gatekeeper_fragment_beta_hint, Toast.LENGTH_SHORT).show();
            }
            Log.d("Gatekeeper", "Your journey is over! :P");
            break;
        }

        return this.canProceed;
    }

    private void showUpdateDialog(MainActivity activity) {
        // A dialog is built only when none exists or the last one was closed, so repeated
        // enforceState calls do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle( R.string.gatekeeper_dialog_updatehint_title )
                    .setMessage( R.string.gatekeeper_dialog_updatehint_message )
                    .setNegativeButton( R.string.gatekeeper_dialog_updatehint_negative, new DismissDialogListener(this) )
                    .setPositiveButton( R.string.gatekeeper_dialog_updatehint_positive, new UpdateDialogListener(this) )
                    .setIcon( android.R.drawable.ic_dialog_alert )
                    .show();
        }
    }
}
