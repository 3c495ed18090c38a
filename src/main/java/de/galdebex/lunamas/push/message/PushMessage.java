/*
 * Wraps the key-value data of one push, reading the title and message straight from the map and
 * parsing the JSON string under "payload" on demand to check its silent and heartbeat flags.
 */
package de.galdebex.lunamas.push.message;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

    private final Map data;

    public PushMessage(Map data) {
        this.data = data;
    }

    public Map getData() {
        return data;
    }

    /**
     * Returns null when there is no "payload" key or its text is not valid JSON; nothing is
     * cached, so each caller parses the string again.
     */
    public JSONObject parsePayload() {
        JSONObject payload = null;
        if (hasPayload()) {
            try {
                payload = new JSONObject((String) data.get("payload"));
            } catch (JSONException e) {
                // ignore malformed json
            }
        }
        return payload;
    }

    public boolean hasPayload() {
        return data.containsKey("payload");
    }

    public boolean isSilent() {
        JSONObject payload = parsePayload();
        // False unless the payload parses and holds "is_silent" as true; a missing key gives false
        // through both has and the default.
        return payload != null && (payload.has("is_silent") && payload.optBoolean("is_silent", false));
    }

    public boolean isHeartbeat() {
        JSONObject payload = parsePayload();
        return payload != null && (payload.has("heartbeat") && payload.optBoolean("heartbeat", false));
    }

    public String getTitle() {
        return data.containsKey("title") ? (String) data.get("title") : null;
    }

    public String getMessage() {
        return data.containsKey("message") ? (String) data.get("message") : null;
    }
}
