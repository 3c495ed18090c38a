/*
 * Volley request that posts the signed envelope unencrypted: the form field "data" holds the
 * envelope's JSON text. RequestManager uses it when encryption is turned off. The response body is
 * decoded with the charset named in the response headers and parsed as JSON into ResponseData.
 * Decoding or JSON errors become a Volley ParseError, and successful results go to the listener.
 * No headers are added, so the app token header is not sent on this path.
 */
package de.galdebex.lunamas.request.types.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import de.galdebex.lunamas.api.response.ResponseData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Custom Request for LunaMASRequests
 * sending the body url-encoded without encryption
 *
 */
public class JsonRequest extends Request  {

    private JSONObject body;
    private Response.Listener listener;

    public JsonRequest(int method, String url, JSONObject data,
        Response.ErrorListener errorListener, Response.Listener listener) {

        super(method, url, errorListener);

        this.listener = listener;
        this.body = data;
    }

    /**
     * set the Post data...
     *
     */
    @Override
    protected Map getParams() {

        // The whole envelope, signature included, travels as this one field's value.
        Map params = new HashMap();
        // Volley URL-encodes the params when it builds the body
        params.put("data", this.body.toString());
        return params;
    }


    /**
     * Volley Callback
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        Response result = null;

        try {

            // The crypt header is not checked here, so a body that is not plain JSON fails parsing
            // and arrives as a ParseError.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(
                            response.headers));

            result = Response.success(
                new ResponseData(new JSONObject(jsonString)),
                HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }

        return result;
    }

    @Override
    protected void deliverResponse(Object responseData) {
        // The cast holds because parseNetworkResponse returns success only with a ResponseData.
        deliver((ResponseData) responseData);
    }

    protected void deliver(ResponseData response) {
        // pass through to custom handling
        this.listener.onResponse(response);
    }

}
