/*
 * Receives the network library's success and error callbacks for one Request and turns each into a
 * typed response passed back to that request. Successful bodies are sorted by their "success" flag
 * into onSuccess or onFail. Network failures become a synthetic JSON body with success false, and
 * the HTTP status when one exists, delivered through onError as a NoServerResponse.
 */
package de.galdebex.lunamas.api.response;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import de.galdebex.lunamas.request.RequestLog;
import de.galdebex.lunamas.request.types.Request;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single handler for redirecting responses to the
 *  request instance
 */
public class ResponseHandler implements Response.ErrorListener, Response.Listener {
    private Request request;

    public ResponseHandler(Request request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object o) {
        // The cast requires the request to deliver a ResponseData to this listener; any other type
        // throws ClassCastException.
        handleResponse((ResponseData) o);
    }

    /**
     * Gets called on real responses.
     */
    public void handleResponse(ResponseData responseData) {

        // A body without a "success" key counts as success; only an explicit flag can route to
        // onFail.
        if (!responseData.getJson().has("success")) {
            RequestLog.getLogger().logDebug("response without success"+ request.getPath());
            request.onSuccess(new SuccessResponse(responseData));
            return;
        }

        // optBoolean falls back to false, so false, a number, or any value it cannot read as true
        // goes to onFail.
        if (responseData.getJson().has("success") && responseData.getJson().optBoolean("success",false)) {
            RequestLog.getLogger().logDebug("success response on "+ request.getPath());
            request.onSuccess(new SuccessResponse(responseData));
        } else {
            RequestLog.getLogger().logDebug("fail response on "+ request.getPath());
            request.onFail(new ErrorResponse(responseData));
        }
    }

    /**
     * Gets called on server errors. (404, 500).
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        NetworkResponse networkResponse = volleyError.networkResponse;

        // The error body is built from scratch, so the server's own error text never reaches the
        // request; it is only logged below.
        JSONObject errorResponse = new JSONObject();
        try {
            errorResponse.put("success", false);

            // No NetworkResponse (for example no connection or a timeout) means there is no status
            // code to add, so onError is called with {"success":false} and the method returns
            // before the body is read.
            if (networkResponse == null) {
                RequestLog.getLogger().logDebug("no server response on route "+this.request.getPath());
                this.request.onError(new NoServerResponse(new ResponseData(errorResponse)));
                return;
            }

            errorResponse.put("statusCode", networkResponse.statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The body is decoded with the charset from the response headers only to write it to
            // the debug log.
            String jsonResponse = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            RequestLog.getLogger().logDebug(String.format("server error on %s with %s", this.request.getPath(), jsonResponse));

        } catch (UnsupportedEncodingException e) {
            RequestLog.getLogger().logError("UnsupportedEncodingException on "+this.request.getPath());
            e.printStackTrace();
        }

        this.request.onError(new NoServerResponse(new ResponseData(errorResponse)));
    }
}
