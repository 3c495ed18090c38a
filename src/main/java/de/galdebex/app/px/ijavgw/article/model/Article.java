/*
 * Wraps a JSON object and reads article fields through the opt accessors, so an absent title or
 * description yields an empty string and an absent pub_date yields null.
 */
package de.galdebex.app.px.ijavgw.article.model;

import org.json.JSONObject;

public class Article {
    private JSONObject json;

    public Article(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public JSONObject getPubDate() {
        return json.optJSONObject("pub_date");
    }

    public String getDescription() {
        return json.optString("description");
    }

    /**
     * Null when there is no "file" object; otherwise its "string_id", which is empty if that key
     * is absent.
     */
    public String getFileId() {
        JSONObject file = json.optJSONObject("file");
        if (file != null) {
            return file.optString("string_id");
        }
        return null;
    }
}
