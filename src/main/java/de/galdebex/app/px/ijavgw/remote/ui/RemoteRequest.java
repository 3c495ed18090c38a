/*
 * Volley string request that sends the fragment's shared headers and turns the JSON parameters
 * into form fields.
 */
package de.galdebex.app.px.ijavgw.remote.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class RemoteRequest extends StringRequest {

    final RemoteUiFragment fragment;
    final JSONObject params;


    RemoteRequest(RemoteUiFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, JSONObject params) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
        this.params = params;


    }

    @Override
    public Map getHeaders() {
        // This is the map built in RemoteUiFragment.onCreateView, and the same instance serves
        // every request.
        return fragment.headers;
    }


    @Override
    protected Map getParams() {

        Map map = new HashMap<>();

        // Each value is sent as its toString text, so 5 becomes "5" and a nested object becomes
        // its JSON text. sendRequest picks POST only when params is present.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, params.opt(key).toString());
        }

        return map;

    }

}
