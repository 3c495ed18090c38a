/*
 * Wraps one image JSON object with a featured flag; getSrc reads "src" on each call and returns an
 * empty string when it is missing.
 */
package de.galdebex.app.px.ijavgw.model.content;

import org.json.JSONObject;

public class ImageInfo {

    private JSONObject json;
    private boolean featured;

    public ImageInfo(JSONObject json, boolean featured) {
        this.json = json;
        this.featured = featured;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getSrc() {
        return json.optString("src");
    }

    public boolean isFeatured() {
        return featured;
    }

}
