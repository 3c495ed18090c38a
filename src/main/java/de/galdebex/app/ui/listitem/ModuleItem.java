/*
 * Wraps one JSON object for list display and reads its "title", "type" and "value" keys with
 * optString, so a missing key gives an empty string instead of an exception.
 */
package de.galdebex.app.ui.listitem;

import org.json.JSONObject;

public class ModuleItem {

    private JSONObject json;

    public ModuleItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getValue() {
        return json.optString("value");
    }
}
