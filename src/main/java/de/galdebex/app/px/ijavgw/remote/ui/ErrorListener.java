/*
 * Volley failure callback for the requests RemoteUiFragment.sendRequest sends. It only logs the
 * message, which String.valueOf writes as "null" when the error has none.
 */
package de.galdebex.app.px.ijavgw.remote.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {

    final RemoteUiFragment fragment;


    ErrorListener(final RemoteUiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        Log.d("Error: ", String.valueOf(response.getMessage()));
    }
}
