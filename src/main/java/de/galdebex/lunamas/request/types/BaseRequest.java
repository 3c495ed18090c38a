/*
 * Shared base for requests that holds the fixed endpoint path and a payload that subclasses may
 * set; the tag is always null.
 */
package de.galdebex.lunamas.request.types;

import org.json.JSONObject;

abstract public class BaseRequest implements Request {

    protected final String path;
    protected JSONObject payload;

    public BaseRequest(String path){
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public String getTag() {
        return null;
    }


    @Override
    public JSONObject getPayload() {
        return this.payload;
    }
}
