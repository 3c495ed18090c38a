/*
 * Wraps one content JSON object with a featured flag and reads its fields on each call; a missing
 * title or description comes back as an empty string.
 */
package de.galdebex.app.px.ijavgw.model.content;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentItem {

    private JSONObject json;
    private boolean featured;

    public ContentItem(JSONObject json, boolean featured) {
        this.json = json;
        this.featured = featured;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    /**
     * Takes the "src" of the first "images" entry. It returns null when the array is missing or
     * its first element is not an object, but an empty string when that object lacks "src".
     */
    public String getImageSrc() {
        JSONArray array = json.optJSONArray("images");
        JSONObject firstImage = array != null ? array.optJSONObject(0) : null;
        return firstImage != null ? firstImage.optString("src") : null;
    }

    public String getDescription() {
        return json.optString("description");
    }

    public boolean isFeatured() {
        return featured;
    }

}
