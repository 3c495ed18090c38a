package de.galdebex.app.px.ijavgw.remote.ui;

import android.util.Log;

import com.a.a.v;

/**
 * Receives the body of a RemoteRequest; the response is only logged.
 */
class ResponseListener implements v {

    final RemoteUiFragment fragment;


    ResponseListener(RemoteUiFragment fragment) {
        this.fragment = fragment;
    }


    public void onResponse(String response) {

        Log.d("Response:%n %s", response);
    }

    /**
     * Casts to String, so it only fits requests that deliver a String body.
     */
    @Override
    public void a(Object response) {
        onResponse((String) response);
    }
}
