/*
 * Registers a device token and its tags with the push server's register endpoint through
 * BaseRequest, which calls getPayload for the body and one of the three callbacks with the
 * outcome. Only success changes state: when a PropertyStore was given, it saves under "push_token"
 * a key derived from the token and that store's server config, while failure and network errors
 * are only logged.
 */
package de.galdebex.lunamas.push.register;

import de.galdebex.lunamas.request.types.BaseRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.push.PushManager;
import de.galdebex.lunamas.push.util.PushUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterRequest extends BaseRequest {

    private String token;
    private HashSet tags;
    private PropertyStore store;

    public PushRegisterRequest(String token, HashSet tags, PropertyStore store) {
        super("/api/v1.0/mobile/components/pushserver/Register.json");
        this.store = store;
        this.tags = tags;
        this.token = token;
    }

    @Override
    public JSONObject getPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("token", token);
            // The tag set becomes a JSON array; since it is a HashSet, the order of tags in the
            // body can vary.
            payload.put("tags", new JSONArray(tags));
        } catch (JSONException e) {
            // A JSONException is printed and dropped, so the request still goes out with whatever
            // fields were set before it.
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        PushManager.getLogger().logDebug("device registered for push on server");
        // With no store, registration still counts as done but nothing is cached locally.
        if (store != null) {
            PushManager.getLogger().logDebug("cache push token to property");
            // The derived key is stored, not the raw token, so a later check must rebuild it with
            // buildKey from the same token and server config to compare.
            store.setProperty("push_token", PushUtils.buildKey(store.getConfig(), token));
        }
    }

    @Override
    public void onFail(ErrorResponse response) {
        PushManager.getLogger().logError("push register fail: " + response.getMessage());
    }

    @Override
    public void onError(NoServerResponse response) {
        PushManager.getLogger().logError("push register network error");
    }
}
