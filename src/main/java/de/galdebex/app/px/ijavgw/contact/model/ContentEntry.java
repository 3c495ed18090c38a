/*
 * Wraps one contact JSON object and exposes its fields through getters that read the object on
 * every call, holding no parsed copy. Text getters pass each raw value through the application's
 * isNotEmpty check, and names, title and description are also XML-unescaped. Category data comes
 * from a nested "category" object, which supplies both the sort weight and the section title. The
 * application instance is fetched once in the constructor and shared by all getters.
 */
package de.galdebex.app.px.ijavgw.contact.model;

import de.galdebex.app.px.ijavgw.ApptitanApplication;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view over one contact JSON object. String getters return null, never a blank value,
 * when app.isNotEmpty rejects the field.
 */
public class ContentEntry {
    /**
     * Taken from ApptitanApplication.getInstance() when the entry is built; every string getter
     * except getCategoryTitle and getFileSource calls its isNotEmpty.
     */
    private ApptitanApplication app;
    private JSONObject json;
    /**
     * Position given by the caller and returned unchanged by getIndex; no other getter here uses
     * it.
     */
    private int index;

    public ContentEntry(JSONObject json, int index) {
        this.json = json;
        this.index = index;
        app = ApptitanApplication.getInstance();
    }

    public JSONObject getJson() {
        return json;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        String url = json.optString("url", null);
        if (!app.isNotEmpty(url)) {
            url = null;
        }
        return url;
    }

    public String getTitle() {
        String title = json.optString("title", null);
        if (!app.isNotEmpty(title)) {
            title = null;
        } else {
            // Title, names and description are XML-unescaped, e.g. "&amp;" becomes "&". Url,
            // address and phone fields are returned raw.
            title = StringEscapeUtils.unescapeXml(title);
        }
        return title;
    }

    public String getFirstName() {
        String first_name = json.optString("first_name", null);
        if (!app.isNotEmpty(first_name)) {
            first_name = null;
        } else {
            first_name = StringEscapeUtils.unescapeXml(first_name);
        }
        return first_name;
    }

    public String getLastName() {
        String last_name = json.optString("last_name", null);
        if (!app.isNotEmpty(last_name)) {
            last_name = null;
        } else {
            last_name = StringEscapeUtils.unescapeXml(last_name);
        }
        return last_name;
    }

    public String getDescription() {
        String description = json.optString("description", null);
        if (!app.isNotEmpty(description)) {
            description = null;
        } else {
            description = StringEscapeUtils.unescapeXml(description);
        }
        return description;
    }

    public int getWeight() {
        int weight = 0;
        // A missing or non-object "category" gives 0, as does a category without a numeric
        // "weight"; WeightComparator sorts on this value.
        JSONObject category = json.optJSONObject("category");
        if (category != null) {
            weight = category.optInt("weight", 0);
        }
        return weight;
    }

    public String getCategoryTitle() {
        String categoryTitle = null;
        JSONObject category = json.optJSONObject("category");
        // Entries without a category object fall into the fixed "general_category" bucket, while a
        // category lacking "title" yields null; this title is not run through isNotEmpty.
        if (category == null) {
            categoryTitle = "general_category";
        } else {
            categoryTitle = category.optString("title", null);
        }
        return categoryTitle;
    }

    public String getStreet() {
        String street = json.optString("street", null);
        if (!app.isNotEmpty(street)) {
            street = null;
        }
        return street;
    }

    public int getZipCode() {
        // -1 marks a zip code that is missing or that optInt cannot read as a number, so a stored
        // zip of 0 stays distinguishable from an absent one.
        return json.optInt("zip_code", -1);
    }

    public String getCity() {
        String city = json.optString("city", null);
        if (!app.isNotEmpty(city)) {
            city = null;
        }
        return city;
    }

    public String getCountry() {
        String country = json.optString("country", null);
        if (!app.isNotEmpty(country)) {
            country = null;
        }
        return country;
    }

    public String getTelephone() {
        String telephone = json.optString("telephone", null);
        if (!app.isNotEmpty(telephone)) {
            telephone = null;
        }
        return telephone;
    }

    public String getFax() {
        String fax = json.optString("fax", null);
        if (!app.isNotEmpty(fax)) {
            fax = null;
        }
        return fax;
    }

    public String getMobile() {
        String mobile = json.optString("mobile", null);
        if (!app.isNotEmpty(mobile)) {
            mobile = null;
        }
        return mobile;
    }

    public String getMail() {
        String mail = json.optString("mail", null);
        if (!app.isNotEmpty(mail)) {
            mail = null;
        }
        return mail;
    }

    public String getCompany() {
        String company = json.optString("company", null);
        if (!app.isNotEmpty(company)) {
            company = null;
        }
        return company;
    }

    public String getDepartment() {
        String department = json.optString("department", null);
        if (!app.isNotEmpty(department)) {
            department = null;
        }
        return department;
    }

    public String getFileSource() {
        String result = null;
        try {
            // getJSONObject and getString throw JSONException when "file" or "src" is missing or
            // of the wrong type; the catch turns that into a null result after printing the stack
            // trace.
            JSONObject file = json.getJSONObject("file");
            result = file.getString("src");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
