/*
 * Feeds a ResponseHandler parsed JSON bodies and Volley errors, and records which callback of its
 * anonymous BaseRequest ran (success, error or fail) and the JSON it got. The outcome fields are
 * overwritten on every call, so each assertion reads the result of the call just before it.
 */
package de.galdebex.lunamas.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import de.galdebex.lunamas.request.types.BaseRequest;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseHandlerTest {

    private String outcome;
    private JSONObject outcomeJson;

    /**
     * JUnit builds a new test instance per test, so each test gets its own handler and empty
     * outcome fields.
     */
    private final ResponseHandler handler = new ResponseHandler(new BaseRequest("/test") {
        public void onSuccess(SuccessResponse response) { record("success", response); }
        public void onError(NoServerResponse errorResponse) { record("error", errorResponse); }
        public void onFail(ErrorResponse response) { record("fail", response); }
    });

    private void record(String kind, BaseResponse response) {
        outcome = kind;
        outcomeJson = response.getJson();
    }

    private String route(String body) throws Exception {
        handler.onResponse(new ResponseData(new JSONObject(body)));
        return outcome;
    }

    @Test
    public void answersRouteBySuccessFlag() throws Exception {
        // A body without a success flag routes to onSuccess. An explicit false routes to onFail
        // and keeps the server's message in the JSON.
        assertEquals("success", route("{\"config\":{}}"));
        assertEquals("success", route("{\"success\":true}"));
        assertEquals("fail", route("{\"success\":false,\"message\":\"invalid device\"}"));
        assertEquals("invalid device", outcomeJson.getString("message"));
    }

    @Test
    public void networkErrorsRouteToOnError() {
        // An error without a network response gives JSON without statusCode. With a 500 response,
        // the error JSON carries statusCode 500 and success false.
        handler.onErrorResponse(new VolleyError());
        assertEquals("error", outcome);
        assertFalse(outcomeJson.has("statusCode"));

        handler.onErrorResponse(new VolleyError(new NetworkResponse(500, "oops".getBytes(),
                Collections.<String, String>emptyMap(), false)));
        assertEquals("error", outcome);
        assertEquals(500, outcomeJson.optInt("statusCode"));
        assertFalse(outcomeJson.optBoolean("success", true));
    }
}
