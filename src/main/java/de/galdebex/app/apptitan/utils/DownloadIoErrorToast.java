/*
 * Runnable that shows the short module-update-failure toast on the downloader's activity; the
 * downloader posts it to the main looper on an IOException, which includes any HTTP status of 400
 * or above.
 */
package de.galdebex.app.apptitan.utils;

import android.widget.Toast;

import de.galdebex.app.px.ijavgw.R;

class DownloadIoErrorToast implements Runnable {

    final JsonFromUrlDownloader downloader;


    DownloadIoErrorToast( JsonFromUrlDownloader downloader ) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        Toast.makeText( downloader.mainActivity, R.string.module_update_fail, Toast.LENGTH_SHORT )
                .show();
    }
}
