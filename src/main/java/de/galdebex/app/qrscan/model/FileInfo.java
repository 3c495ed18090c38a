/*
 * Holds one file's JSON description with its PageType folder and a read-only flag; getters read
 * title, icon, uuid and meta from that JSON. For Java serialization, the JSON is written as text
 * after the default fields and parsed again on read.
 */
package de.galdebex.app.qrscan.model;

import de.galdebex.app.px.ijavgw.image.PageType;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfo implements Serializable {

    // JSONObject is not serializable: it is written as its text
    private transient JSONObject json;
    /**
     * Written by defaultWriteObject, so PageType must itself be serializable or writing fails.
     */
    private PageType folder;
    private boolean readOnly;


    public FileInfo(JSONObject json, PageType folder, boolean readOnly) {
        this.folder = folder;
        this.readOnly = readOnly;
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getTitle() {
        // Missing keys give an empty string here, 0 from getIcon and null from getMeta. A null
        // json throws NullPointerException in every JSON getter.
        return json.optString("title");
    }

    public int getIcon() {
        return json.optInt("icon");
    }

    public String getUuid() {
        return json.optString("uuid");
    }

    public PageType getFolder() {
        return folder;
    }

    public JSONObject getMeta() {
        return json.optJSONObject("meta");
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(json == null ? null : json.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads in the same order writeObject wrote: default fields, then the JSON text, which is
        // null when json was null; unparsable text surfaces as InvalidObjectException.
        String text = (String) in.readObject();
        try {
            json = text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
