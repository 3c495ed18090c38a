/*
 * Builds a geo: URI from the detail fragment's point of interest and asks the system to open it in
 * a map app; it is the positive button of the map prompt.
 */
package de.galdebex.app.poi.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MapIntentClickListener implements DialogInterface.OnClickListener {

    final PoiDetailFragment fragment;
    MapIntentClickListener(PoiDetailFragment fragment) {
       this.fragment = fragment;
    }

    public void onClick(final DialogInterface dialog, final int id) {
        Double lat;
        Double lon;
        String title;
        lat = this.fragment.poi.getLat();
        lon = this.fragment.poi.getLng();
        title = this.fragment.poi.getTitle();
        final String GEO_SCHEME = "geo:";
        String geoUri = GEO_SCHEME + lat + "," + lon;
        // Example: lat 52.5, lon 13.4 and title Cafe give geo:52.5,13.4?q=52.5%2C13.4(Cafe)&z=16.
        // The query part is encoded, so titles with spaces or symbols keep the URI parseable.
        geoUri = geoUri + "?q=" + Uri.encode(lat + "," + lon + "(" + title + ")") + "&z=16";
        Uri uri = Uri.parse(geoUri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
        // If no activity handles geo: URIs, startActivity throws, and nothing is opened.
        try {
            this.fragment.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
