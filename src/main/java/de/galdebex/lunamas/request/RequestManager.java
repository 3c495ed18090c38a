package de.galdebex.lunamas.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.util.NetworkUtils;
import de.galdebex.lunamas.request.headers.AppHeaderBuilder;
import de.galdebex.lunamas.request.types.FileRequest;
import de.galdebex.lunamas.request.types.Request;
import de.galdebex.lunamas.request.types.transport.EncryptedJsonRequest;
import de.galdebex.lunamas.request.types.transport.FileUploadLauncher;
import de.galdebex.lunamas.request.types.transport.JsonRequest;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.ResponseData;
import de.galdebex.lunamas.api.response.ResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RequestManager is a central point to send off requests to the server
 * It wraps the data with rules, depending on the endpoint and applies
 * signature rules
 *
 * Most of it is accomplished by adding HeaderContributors, which append headers
 * to the JSON request
 *
 * Currently there is one Header Contributor active
 *
 * AppHeaderBuilder: Collects app specific values,
 *                   adds the stored "lastupdate" header
 *                   and assembles the LunaMAS minimum Payload
 *
 * When placing a request it expects a Request and handles it
 *
 * Requests specify the url and if they are flagged as FileRequest automatically use
 * the FileUploadTask for multipart-requests
 *
 * the response is parsed into a response data by the volley requests
 * or FileUploadTask
 */
public class RequestManager {

    protected RequestQueue queue;
    protected Context context;

    protected PropertyStore settings;

    /**
     * These are raw lists. Elements are cast when iterated, so an entry of the wrong type fails
     * with ClassCastException at send time.
     */
    protected List dataContributors = new ArrayList();
    protected List headerContributors = new ArrayList();
    protected List requestModifiers = new ArrayList();

    /**
     * Defaults to encrypted, and only the four-argument constructor changes it. File requests
     * ignore this flag.
     */
    private boolean encrypted = true;

    public RequestManager(Context context, RequestQueue requestQueue, PropertyStore settings) {

        this.queue = requestQueue;
        this.context = context;

        // The app header builder is registered here in every instance, so its keys are written
        // before any later contributor runs.
        headerContributors.add(new AppHeaderBuilder(context, settings));
        this.settings = settings;
    }

    public RequestManager(Context context, RequestQueue requestQueue, PropertyStore settings, boolean encrypted) {
        this(context, requestQueue, settings);
        this.encrypted = encrypted;
    }

    public ServerConfig getAppInfo() {
        return settings.getConfig();
    }

    public void send(Request request) {

        // Offline requests never reach the queue. onError gets a synthetic body with a "message"
        // field instead.
        if (!NetworkUtils.isOnline(context)) {

            JSONObject errorResponse = new JSONObject();
            try {
                errorResponse.put("message", "no internet connection");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.onError(new NoServerResponse(new ResponseData(errorResponse)));

            return;
        }

        JSONObject payload = buildProtocolData(request);

        // Null only when signing failed. The request is then not sent and no callback is invoked.
        if (payload != null) {

            // FileRequest types bypass Volley. They are always sent encrypted as multipart through
            // an AsyncTask, whatever the encrypted flag says.
            if (request instanceof FileRequest) {
                FileUploadLauncher task = new FileUploadLauncher(request, getAppInfo(), payload);
                task.execute();
            } else {
                queue.add(createVolleyRequest(request, payload));
            }
        }
    }

    /**
     * Builds the envelope in order: contributor headers, then timestamp and data, then a signature
     * over all of it. The signature must stay last; any key added after it would not be covered.
     */
    private JSONObject buildProtocolData(Request request) {
        JSONObject data = new JSONObject();

        for (Iterator i = headerContributors.iterator(); i.hasNext(); ) {
            HeaderContributor contributor = (HeaderContributor) i.next();
            contributor.addHeader(this, data, request);
        }

        // The request's own payload object is used, so data contributors modify it in place.
        JSONObject payload = request.getPayload();
        // A null payload becomes an empty object, so contributors and the "data" key always get an
        // object.
        if(payload == null) {
            payload = new JSONObject();
        }

        for (Iterator i = dataContributors.iterator(); i.hasNext(); ) {
            DataContributor contributor = (DataContributor) i.next();
            contributor.addData(this, payload, request);
        }

        // For example, 1500123456789 ms becomes 1500123456 s.
        try {
            // seconds-unix-time
            data.put("timestamp", System.currentTimeMillis() / 1000);
            data.put("data", payload);
        } catch (JSONException e1) {
        }

        try {
            // Lowercase hex SHA-256 of the secret followed by the envelope's JSON text. The server
            // must hash the exact same serialization, key order included.
            data.put("signature", sign(getAppInfo().getSecret() + data.toString()));
        } catch (JSONException e1) {
            e1.printStackTrace();
            data = null;
        }

        return data;
    }

    private com.android.volley.Request createVolleyRequest(Request request, JSONObject data) {
        // create "volley" request which encapsulates the encryption and sending
        // and parsing logic

        ResponseHandler responseHandler = new ResponseHandler(request);
        com.android.volley.Request volleyRequest = null;

        if (!this.encrypted) {
            // The URL is the base URL concatenated with the request path. The shown paths start
            // with "/".
            volleyRequest = new JsonRequest(com.android.volley.Request.Method.POST, getAppInfo().getBaseUrl() + request.getPath(), data,
                    responseHandler, responseHandler);
        } else {
            // Also gets the config, for the encryption secret and the app token header.
            volleyRequest = new EncryptedJsonRequest(com.android.volley.Request.Method.POST, getAppInfo().getBaseUrl() + request.getPath(), data,
                    responseHandler, responseHandler, this.getAppInfo());
        }

        // Tagged only when a tag exists, so RequestQueue.cancelAll(tag) can target these requests.
        if (request.getTag() != null) {
            volleyRequest.setTag(request.getTag());
        }

        // some parameters determine how much time if allowed for a unresponsive server
        int socketTimeout = 8 * 1000; // 8 seconds
        // The initial timeout is 8000 ms, with Volley's default retry count and backoff. A retry
        // resends the same signed envelope, so the server may receive it twice.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // fail fast
        volleyRequest.setRetryPolicy(policy);
        // Never cached; every POST goes to the server.
        volleyRequest.setShouldCache(false);

        // Modifiers run last, so they can override the timeout, cache and tag set above.
        for (Iterator i = requestModifiers.iterator(); i.hasNext(); ) {
            RequestModifier modifier = (RequestModifier) i.next();
            modifier.modify(this, volleyRequest, request);
        }

        return volleyRequest;
    }


    /**
     * Always 64 lowercase hex characters.
     */
    private static String sign(String content) {
        return new String(Hex.encodeHex(DigestUtils.sha256(content)));
    }
}
