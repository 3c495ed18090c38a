/*
 * Base for the response types: it holds one ResponseData and reads its JSON through getJson.
 */
package de.galdebex.lunamas.api.response;

import org.json.JSONObject;

/**
 * Lightweight wrapper around a json response
 */
class BaseResponse {
    protected ResponseData response;

    public BaseResponse(ResponseData response) {
        this.response = response;
    }

    public JSONObject getJson() {
        return response.getJson();
    }
}
