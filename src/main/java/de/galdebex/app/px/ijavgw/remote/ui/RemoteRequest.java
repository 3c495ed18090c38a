package de.galdebex.app.px.ijavgw.remote.ui;

import com.a.a.a.n;
import com.a.a.u;
import com.a.a.v;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request sent with the fragment's app headers; params are turned into string form fields.
 */
class RemoteRequest extends n {

    final RemoteUiFragment fragment;
    final JSONObject params;


    RemoteRequest(RemoteUiFragment fragment, int method, String url, v listener, u errorListener, JSONObject params) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
        this.params = params;


    }

    @Override
    public Map g() {
        return fragment.headers;
    }


    @Override
    protected Map l() {

        Map map = new HashMap<>();

        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, params.opt(key).toString());
        }

        return map;

    }

}
