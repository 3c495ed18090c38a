package de.galdebex.app.apptitan.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Interface for aysnc JSON downloads. Implement this in
 * the Class(es) using the JsonFromUrlDownloader
 * 
 */
public interface JsonCallback {
    /**
     * Implement method to receive result of Url-Download with result as a {@link JSONArray}
     * 
     * @param result
     *            {@link JSONArray} representation of downloaded module metadata.
     * @see JsonFromUrlDownloader
     * @see JSONArray
     */
    public void onArrayLoaded(JSONArray result);
    /**
     * Implement method to receive result of Url-Download with result as a {@link JSONObject}
     * 
     * @param result
     *            {@link JSONObject} representation of downloaded module metadata.
     * @see JsonFromUrlDownloader
     * @see JSONObject
     */
    public void onObjectLoaded(JSONObject result);
}
