/*
 * Reads fields of one feed item from its JSON object on each call, turning missing data into fixed
 * fallbacks instead of exceptions. Optional text fields come back as null unless app.isNotEmpty
 * accepts them, numeric fields fall back to -1, and getCategoryTitle falls back to
 * "general_category". Nothing is cached, so every getter reads the same JSONObject again.
 */
package de.galdebex.app.scan.model;

import de.galdebex.app.px.ijavgw.ApptitanApplication;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view over one feed item JSON object; index is kept as given and never checked.
 */
public class FeedItem {
    /**
     * Fetched once when the item is created and used by most getters for the emptiness check;
     * getStreet asks getInstance() again instead.
     */
    private ApptitanApplication app = ApptitanApplication.getInstance();
    private JSONObject json;
    private int index;

    public FeedItem (JSONObject json, int index) {
        this.json = json;
        this.index = index;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Unlike the other text getters, a missing title gives an empty string, since optString
     * without a fallback defaults to "".
     */
    public String getTitle() {
        return json.optString("title");
    }

    /**
     * Null only when the key is missing; an empty string is returned as is, since no isNotEmpty
     * check is made.
     */
    public String getDescription() {
        return json.optString("description", null);
    }

    public String getTags() {
        // Read with a null fallback, then return null unless app.isNotEmpty accepts the value; the
        // text getters below repeat this pattern.
        String tags = json.optString("tags", null);

        if (app.isNotEmpty(tags)) { return tags; }
        else { return null; }
    }

    public boolean isHighlighted() {
        return json.optBoolean("highlighted", false);
    }

    public String getCategoryTitle() {
        String categoryTitle;

        // getJSONObject throws when category is missing or not an object, and both that case and a
        // missing or empty title give "general_category".
        try {
            JSONObject category = json.getJSONObject("category");

            categoryTitle = category.optString("title", null);

            if (!app.isNotEmpty(categoryTitle)) {
                categoryTitle = "general_category";
            }
        }

        catch (JSONException e) {
            categoryTitle = "general_category";
        }

        // XML entities are decoded on every path, e.g. a title of "Food &amp; Drink" comes back as
        // "Food & Drink".
        return StringEscapeUtils.unescapeXml(categoryTitle);
    }

    public String getStreet() {
        String street = json.optString("street", null);

        if (ApptitanApplication.getInstance().isNotEmpty(street)) { return street; }
        else { return null; }
    }

    /**
     * -1 marks a missing or non-numeric zip code.
     */
    public int getZipCode() {
        return json.optInt("zip_code", -1);
    }

    public String getCity() {
        String city = json.optString("city", null);

        if (app.isNotEmpty(city)) { return city; }
        else { return null; }
    }

    public String getCountry() {
        String country = json.optString("country", null);

        if (app.isNotEmpty(country)) { return country; }
        else { return null; }
    }

    public String getTelephone() {
        String telephone = json.optString("telephone", null);

        if (app.isNotEmpty(telephone)) { return telephone; }
        else { return null; }
    }

    public String getTelefax() {
        String telefax = json.optString("telefax", null);

        if (app.isNotEmpty(telefax)) { return telefax; }
        else { return null; }
    }

    public String getMobile() {
        String mobile = json.optString("mobile", null);

        if (app.isNotEmpty(mobile)) { return mobile; }
        else { return null; }
    }

    public String getEmail() {
        String email = json.optString("email", null);

        if (app.isNotEmpty(email)) { return email; }
        else { return null; }
    }

    public String getLink() {
        String link = json.optString("link", null);

        if (app.isNotEmpty(link)) { return link; }
        else { return null; }
    }

    /**
     * -1 is returned when lat is absent; getLng uses the same fallback.
     */
    public double getLat() {
        return json.optDouble("lat", -1);
    }

    public double getLng() {
        return json.optDouble("lng", -1);
    }

    public String getLinkFirstTitle() {
        String linkFirstTitle = json.optString("link_first_title", null);

        if (app.isNotEmpty(linkFirstTitle)) { return linkFirstTitle; }
        else { return null; }
    }

    public String getLinkFirstDescription() {
        String linkFirstDescription = json.optString("link_first_description", null);

        if (app.isNotEmpty(linkFirstDescription)) { return linkFirstDescription; }
        else { return null; }
    }

    public String getLinkSecondTitle() {
        String linkSecondTitle = json.optString("link_second_title", null);

        if (app.isNotEmpty(linkSecondTitle)) { return linkSecondTitle; }
        else { return null; }
    }

    public String getLinkSecondDescription() {
        String linkSecondDescription = json.optString("link_second_description", null);

        if (app.isNotEmpty(linkSecondDescription)) { return linkSecondDescription; }
        else { return null; }
    }

    public String getLinkThirdTitle() {
        String linkThirdTitle = json.optString("link_third_title", null);

        if (app.isNotEmpty(linkThirdTitle)) { return linkThirdTitle; }
        else { return null; }
    }

    public String getLinkThirdDescription() {
        String linkThirdDescription = json.optString("link_third_description", null);

        if (app.isNotEmpty(linkThirdDescription)) { return linkThirdDescription; }
        else { return null; }
    }

    /**
     * Null when file or its src is missing, because the JSONException from either lookup is
     * swallowed and src stays null.
     */
    public String getFileSrc() {
        String src = null;

        try {
            src = json.getJSONObject("file").getString("src");
        } catch (JSONException e) { /* no file source given */ }

        return src;
    }
}
