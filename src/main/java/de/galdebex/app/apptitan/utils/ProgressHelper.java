package de.galdebex.app.apptitan.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import de.galdebex.app.px.ijavgw.R;

/**
 * Helper for displaying and hiding an progress indicator.
 * 
 */
public class ProgressHelper {
    /**
     * One dialog is shared by all callers. Showing a new one replaces the old one, and a single
     * hideLoading closes whichever is current.
     */
    private static ProgressDialog dialog;

    /**
     * Displays an progress indicator by using the {@link ProgressDialog}.
     * 
     * A visible indicator is dismissed before the new one is shown.
     * 
     * @param context
     */
    public static void showLoading(Context context) {
        hideLoading();
        // A null context only hides the current indicator.
        if (context != null) {
            Resources r = context.getResources();
            dialog = ProgressDialog.show(context
                    , r.getString( R.string.progress_dialog_load_data_title )
                    , r.getString( R.string.progress_dialog_load_data_message )
                    , true );
        }
    }

    /**
     * Hides an displayed indicator.
     * 
     * If no indicator is displayed this method will have no effect.
     */
    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
