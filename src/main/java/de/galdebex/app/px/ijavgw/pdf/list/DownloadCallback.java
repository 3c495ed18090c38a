package de.galdebex.app.px.ijavgw.pdf.list;

import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Response;

import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.app.px.ijavgw.R;

import java.io.IOException;

/**
 * Called once the download finishes; rebuilds the file and URI from the name it was made for.
 */
class DownloadCallback
        implements Response.Listener<String> {
    final PdfListAdapter adapter;
    final boolean openAfterDownload;
    final String pdfName;

    DownloadCallback(PdfListAdapter pdfListAdapter, boolean openAfterDownload) {
        this.adapter = pdfListAdapter;
        this.openAfterDownload = openAfterDownload;
        this.pdfName = pdfListAdapter.pdfName;
    }

    @Override
    public void onResponse(String response) {

        // The viewer gets a copy in the cache folder, which is all ExternalContentProvider hands out.
        try {
            adapter.pdfFile = adapter.fileCache.copyToCache(pdfName, "pdf");
        } catch (IOException e) {
            ProgressHelper.hideLoading();
            Toast.makeText(adapter.activity, R.string.pdfmodule_error_open_from_disk, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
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
