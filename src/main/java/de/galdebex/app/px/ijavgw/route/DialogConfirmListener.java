/*
 * Handles the navigation dialog's positive button by opening a geo URI for the fragment's
 * coordinates with a view intent. The coordinates are read at click time, so they come from the
 * latest details shown.
 */
package de.galdebex.app.px.ijavgw.route;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final NavigateClickListener navigateListener;

    DialogConfirmListener(NavigateClickListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        String geoString = "geo:" + navigateListener.fragment.latitude + ","
                + navigateListener.fragment.longitude;
        // Uri.encode escapes the comma in the query. For example, 52.5 and 13.4 give
        // geo:52.5,13.4?q=52.5%2C13.4&z=16, which asks for zoom level 16.
        Uri navigationUri = Uri.parse(geoString + "?q=" + Uri.encode(
                navigateListener.fragment.latitude + ","
                        + navigateListener.fragment.longitude) + "&z=" + "16");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        // Without a maps app nothing is opened.
        try {
            navigateListener.fragment.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
