/*
 * Holds one server response as parsed JSON plus optional raw bytes; bytes stays null when the
 * one-argument constructor is used.
 */
package de.galdebex.lunamas.api.response;

import org.json.JSONObject;

/**
 * Data of a server response
 */
public class ResponseData {
    protected JSONObject json;
    protected byte[] bytes;

    public ResponseData(JSONObject json) {
        this.json = json;
    }

    public ResponseData(JSONObject json, byte[] bytes) {
        this(json);
        this.bytes = bytes;
    }

    public JSONObject getJson() {
        return json;
    }
}
