/*
 * Holds one list entry's title, description and detail object read from JSON. The getters unescape
 * XML entities on each call, so "A &amp; B" reads as "A & B". A missing title stays null, while a
 * missing description becomes the empty string.
 */
package de.galdebex.app.px.ijavgw.remoteui.model;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class RemoteListItem {

    private String title;
    private String description;
    private JSONObject detail;


    public RemoteListItem(JSONObject json) {
        title = json.optString("title", null);
        description = json.optString("description");
        this.detail = json.optJSONObject("detail");
    }

    public String getTitle() {
        return StringEscapeUtils.unescapeXml(title);
    }

    public String getDescription() { return StringEscapeUtils.unescapeXml(description); }

    public JSONObject getDetail() { return detail; }
}
