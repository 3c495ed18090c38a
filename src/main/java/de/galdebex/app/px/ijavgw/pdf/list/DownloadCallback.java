package de.galdebex.app.px.ijavgw.pdf.list;

import android.net.Uri;

import com.android.volley.Response;

import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.ProgressHelper;

/**
 * Called once the download finishes; rebuilds the file and URI from the adapter's current name.
 */
class DownloadCallback
        implements Response.Listener<String> {
    final PdfListAdapter adapter;
    final boolean openAfterDownload;

    DownloadCallback(PdfListAdapter pdfListAdapter, boolean openAfterDownload) {
        this.adapter = pdfListAdapter;
        this.openAfterDownload = openAfterDownload;
    }

    @Override
    public void onResponse(String response) {

        // Reads pdfName at response time, so a newer openArticle call in between changes which
        // file is used.
        adapter.pdfFile = adapter.fileCache.getFile(adapter.pdfName, "pdf");
        adapter.pdfUri = Uri.parse("content://de.galdebex.app.px.ijavgw/" + adapter.pdfFile.getAbsolutePath());

        if (openAfterDownload)
            adapter.openPdf();
        else {
            new IntentHelper().share(adapter.activity, null, adapter.pdfFile, null);
            // openPdf hides loading itself, so only the share branch does it here.
            ProgressHelper.hideLoading();

        }
    }
}
