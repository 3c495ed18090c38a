package de.galdebex.app.px.ijavgw.remote.ui;

import android.util.Log;

import com.a.a.aa;
import com.a.a.u;

/**
 * Logs failures of RemoteRequest calls; no retry or user message follows.
 */
class ErrorListener implements u {

    final RemoteUiFragment fragment;


    ErrorListener(final RemoteUiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(aa response) {
        Log.d("Error: ", String.valueOf(response.getMessage()));
    }
}
