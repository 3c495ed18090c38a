/*
 * Volley success callback for RemoteUiFragment.sendRequest. The response body is only written to
 * the debug log.
 */
package de.galdebex.app.px.ijavgw.remote.ui;

import android.util.Log;

import com.android.volley.Response;

class ResponseListener implements Response.Listener<String> {

    final RemoteUiFragment fragment;


    ResponseListener(RemoteUiFragment fragment) {
        this.fragment = fragment;
    }


    public void onResponse(String response) {

        Log.d("Response:%n %s", response);
    }
}
