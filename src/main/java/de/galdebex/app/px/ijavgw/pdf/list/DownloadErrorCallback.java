/*
 * Volley error listener for a PDF download started by the adapter; it ends the loading indicator
 * that the open or share buttons started and shows the download error as a short toast.
 */
package de.galdebex.app.px.ijavgw.pdf.list;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.apptitan.utils.ProgressHelper;

class DownloadErrorCallback
        implements Response.ErrorListener {
    final PdfListAdapter adapter;

    DownloadErrorCallback(PdfListAdapter pdfListAdapter) {
        this.adapter = pdfListAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ProgressHelper.hideLoading();
        Toast.makeText(adapter.activity, R.string.pdfmodule_error_open_by_download, Toast.LENGTH_SHORT).show();
    }
}
