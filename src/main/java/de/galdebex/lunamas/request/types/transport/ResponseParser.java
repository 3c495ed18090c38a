/*
 * Turns a Volley NetworkResponse into a ResponseData result for EncryptedJsonRequest, choosing by
 * header. A text/plain Content-Type gives a made-up success JSON that carries the raw bytes. An
 * x-lunamas-crypt value of "1" decrypts the body with the app secret before JSON parsing. Any
 * other body is decoded with the header charset and parsed. Charset and JSON errors, and an
 * OutOfMemoryError while parsing, all become ParseError results.
 */
package de.galdebex.lunamas.request.types.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.util.Crypto;
import de.galdebex.lunamas.api.response.ResponseData;
import de.galdebex.lunamas.request.RequestLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses responses that may be encrypted, as marked by the crypt header
 */
class ResponseParser {

    /**
     * One lock for the whole class, held by parseResponse, so only one response body is decoded
     * and parsed at a time across all network threads.
     */
    private static final Object lock = new Object();

    /**
     * decrypt if needed and parse to json
     *
     */
    public static Response parseResponse(ServerConfig config, NetworkResponse response) {

        synchronized (lock) {

            Response result = null;

            try {

                result = parseBody(config, response);
            } catch (OutOfMemoryError e) {
                // The OutOfMemoryError is logged with body size and base URL, then returned as a
                // ParseError. Example: a 5000000-byte body logs "Caught OOM for 5000000 byte
                // response, url=" followed by the base URL.
                String message = String.format("Caught OOM for %d byte response, url=%s", response.data.length, config.getBaseUrl());
                RequestLog.getLogger().logError(message);
                result = Response.error(new ParseError(e));
            }

            return result;

        }
    }

    private static Response parseBody(ServerConfig config, NetworkResponse response) {

        Response result = null;

        try {

            // Any Content-Type that contains text/plain, such as "text/plain; charset=utf-8",
            // takes this branch, and the crypt header is then not checked.
            if (response.headers.containsKey("Content-Type") && response.headers.get("Content-Type").contains("text/plain")) {
                // plain text response: deliver the raw bytes with a success flag

                JSONObject json = new JSONObject();
                // The bytes are passed unparsed beside {"success":true}, so a plain text reply is
                // always treated as a success.
                json.putOpt("success", true);

                result = Response.success(
                        new ResponseData(json, response.data),
                        HttpHeaderParser.parseCacheHeaders(response));

            } else {

                if (response.headers.containsKey("x-lunamas-crypt") && response.headers.get("x-lunamas-crypt").equals("1")) {

                    // Decrypted bytes are always read as UTF-8, while the unencrypted branch below
                    // uses the charset from the headers.
                    String jsonString =
                            new String(Crypto.decrypt(
                                    config.getSecret(),
                                    response.data), "UTF-8");

                    result = Response.success(
                            new ResponseData(new JSONObject(jsonString)),
                            HttpHeaderParser.parseCacheHeaders(response));

                } else {

                    String jsonString =
                            new String(response.data, HttpHeaderParser.parseCharset(
                                    response.headers));

                    result = Response.success(
                            new ResponseData(new JSONObject(jsonString)),
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }
}
