/*
 * Volley request that sends the signed envelope encrypted. getParams encrypts the envelope JSON
 * with the app secret and posts it Base64-encoded as the form field "data", and getHeaders adds
 * the app token. Parsing goes to ResponseParser, which decrypts a body only when the server marks
 * it. The parsed ResponseData goes to the listener; RequestManager passes the same ResponseHandler
 * as both listener and error listener.
 */
package de.galdebex.lunamas.request.types.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.util.Crypto;
import de.galdebex.lunamas.api.response.ResponseData;
import de.galdebex.lunamas.request.RequestLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A Custom Request for LunaMASRequests
 * containing defaults about encrypting the body
 *
 */
public class EncryptedJsonRequest extends Request {

    private JSONObject body;
    /**
     * Supplies the secret for encryption and decryption and the app id header; buildHeaders
     * accepts null, but getParams and parsing need a non-null config.
     */
    private ServerConfig config = null;

    /**
     * Merged first in getHeaders, so the app token header replaces any entry with the same name
     * placed here.
     */
    protected Map extraHeaders = new HashMap();
    private Response.Listener listener;

    public EncryptedJsonRequest(int method, String url, JSONObject data, Response.ErrorListener errorListener, Response.Listener listener,
                                ServerConfig config) {

        super(method, url, errorListener);

        this.listener = listener;
        this.body = data;
        this.config = config;
    }

    /**
     * Builds a fresh map on each call; with a null config the map is empty and only an error is
     * logged.
     */
    public static Map buildHeaders(ServerConfig config) {
        Map headers = new HashMap();
        if (config == null) {
            RequestLog.getLogger().logError("request without must no headers");
        } else {
            headers.put("x-lunamas-app-token", config.getAppId());
        }

        return headers;
    }

    /**
     * set the Post data...
     */
    @Override
    protected Map getParams() {

        Map params = new HashMap();

        byte[] encrypted = Crypto.encrypt(this.config.getSecret(), this.body.toString());

        // If encryption returns null the map stays empty, so the POST still goes out, just without
        // a "data" field.
        if (encrypted == null) {
            RequestLog.getLogger().logError("crypt error");
        } else {
            // Base64.DEFAULT inserts line breaks into long output; Volley URL-encodes the value
            // when it builds the form body.
            params.put("data", android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT));
        }
        return params;
    }


    /**
     * Volley Callback
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        return ResponseParser.parseResponse(this.config, response);
    }


    @Override
    protected void deliverResponse(Object responseData) {
        deliver((ResponseData) responseData);
    }

    protected void deliver(ResponseData response) {
        // pass through to custom handling
        this.listener.onResponse(response);
    }


    @Override
    public Map getHeaders() {
        Map result = new HashMap();
        result.putAll(this.extraHeaders);
        result.putAll(buildHeaders(this.config));
        return result;
    }

}
