/*
 * Checks, under Robolectric, that RequestManager.send turns a BaseRequest into a Volley request
 * whose URL, app-token header and form body follow the ServerConfig. The body's data field is
 * URL-decoded, Base64-decoded and decrypted with the config's secret, and must then be a JSON
 * envelope holding the payload, an app header, registration data, a current timestamp and a
 * matching signature. The queue subclass records the request in its add method instead of queuing
 * it, so the assertions inspect exactly what send produced.
 */
package de.galdebex.lunamas.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.util.Crypto;
import de.galdebex.lunamas.request.types.BaseRequest;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestEnvelopeTest {

    /**
     * Set by the overridden add so that the assertions can read the request that send built.
     */
    private com.android.volley.Request<?> sent;

    @Test
    public void sendWrapsThePayloadInASignedEncryptedEnvelope() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the secure android_id setting a known value in the Robolectric environment before
        // the manager is built.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "1a2b3c4d5e6f7a8b");
        ServerConfig config = new ServerConfig("app-42", "s3cret", "localhost:1", "u", "c");
        // Overriding add records the request in sent and returns it without putting it into the
        // queue.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> com.android.volley.Request<T> add(com.android.volley.Request<T> request) {
                sent = request;
                return request;
            }
        };
        RequestManager manager = new RequestManager(app, queue, new PropertyStore(app, config), true);
        manager.send(new BaseRequest("/sdkHandler/ping") {
            { payload = new JSONObject().put("chat", 7); }
            public void onSuccess(SuccessResponse response) { }
            public void onError(NoServerResponse errorResponse) { }
            public void onFail(ErrorResponse response) { }
        });

        // The expected URL joins an http scheme, the host from the config and the request's path.
        assertEquals("http://localhost:1/sdkHandler/ping", sent.getUrl());
        assertEquals("app-42", sent.getHeaders().get("x-lunamas-app-token"));
        String body = new String(sent.getBody(), "UTF-8");
        assertTrue(body, body.startsWith("data="));
        // The body is data= followed by a URL-encoded Base64 string; substring(5) drops the five
        // characters of the data= prefix before decoding.
        byte[] encrypted = Base64.decode(URLDecoder.decode(body.substring(5), "UTF-8"), Base64.DEFAULT);
        JSONObject envelope = new JSONObject(new String(Crypto.decrypt("s3cret", encrypted), "UTF-8"));

        assertEquals(7, envelope.getJSONObject("data").getInt("chat"));
        assertEquals("app-42", envelope.getJSONObject("appheader").getString("apptoken"));
        assertEquals("2013-01-01 00:00:00", envelope.getJSONObject("appheader").getString("lastupdate"));
        assertEquals("android", envelope.getJSONObject("appregister").getString("osname"));
        // The timestamp is in seconds, so it is compared with the current milliseconds divided by
        // 1000 and may differ by less than a minute.
        assertTrue(Math.abs(envelope.getLong("timestamp") - System.currentTimeMillis() / 1000) < 60);
        // The signature is removed first, so the assertion requires it to equal the SHA-256 hex of
        // the secret followed by the JSON text of the envelope without it.
        String signature = (String) envelope.remove("signature");
        assertEquals(Crypto.sha256Hex("s3cret" + envelope), signature);
    }
}
