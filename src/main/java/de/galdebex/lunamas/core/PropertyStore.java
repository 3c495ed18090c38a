/*
 * Stores string values and string lists in one private SharedPreferences file, named after the
 * Application's runtime class. It also holds the ServerConfig and a Volley queue and
 * RequestManager, all set up in the constructor. Lists are saved as a JSON array string under the
 * property name and read back element by element with getString. Each setter commits
 * synchronously, and a null value removes the key instead of storing it.
 */
package de.galdebex.lunamas.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import de.galdebex.lunamas.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PropertyStore {

    private ServerConfig config;
    private Application application;
    private RequestQueue queue;
    private RequestManager apiClient;

    public PropertyStore(Application application, ServerConfig config) {
        this.config = config;
        this.application = application;
        this.queue = Volley.newRequestQueue(application);
        // The queue must already exist here, because the RequestManager receives it together with
        // this store.
        this.apiClient = new RequestManager(application,queue, this, true);
    }

    public RequestManager getApiClient() {
        return apiClient;
    }

    public void setProperty(String propertyName, String value) {
        // Every method opens the file with this same name, so a value written by one method can be
        // read by name through the others.
        SharedPreferences prefs = application.getSharedPreferences(application.getClass().getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            CoreLog.getLogger().logDebug(String.format("remove null property %s", propertyName));
            editor.remove(propertyName);
        } else {
            CoreLog.getLogger().logDebug(String.format("set property %s: %s", propertyName, value));
            editor.putString(propertyName, value);
        }
        // commit blocks until the edit is written, so a getProperty call that follows sees the new
        // value.
        editor.commit();
    }

    public String getProperty(String propertyName) {
        // Returns null when the key is absent.
        return this.getPropertyOrDefault(propertyName, null);
    }

    @SuppressWarnings("unused")
	public String getPropertyOrDefault(String propertyName, String defaultValue) {
        SharedPreferences prefs = application.getSharedPreferences(application.getClass().getName(), Context.MODE_PRIVATE);
        return prefs.getString(propertyName, defaultValue);
    }

    public void setPropertyList(String propertyName, List value) {
        SharedPreferences prefs = application.getSharedPreferences(application.getClass().getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            CoreLog.getLogger().logDebug(String.format("remove null property list %s", propertyName));
            editor.remove(propertyName);
        } else {
            CoreLog.getLogger().logDebug(String.format("set property %s: %s", propertyName, value));
            // The list elements are wrapped in a JSON array, so a list of a and b is stored as
            // ["a","b"].
            JSONArray jsonList = new JSONArray(value);
            editor.putString(propertyName, jsonList.toString());
        }

        editor.commit();
    }

    public List getPropertyList(String propertyName) {
        // Returns null when the key is absent or its stored text does not parse as a JSON array.
        return this.getPropertyListOrDefault(propertyName, null);

    }

    public List getPropertyListOrDefault(String propertyName, List defaultValue) {
        SharedPreferences prefs = application.getSharedPreferences(application.getClass().getName(), Context.MODE_PRIVATE);
        // A missing key reads back as this empty string, which skips parsing and returns
        // defaultValue.
        String defaultList = "";
        String jsonListString = prefs.getString(propertyName, defaultList);
        if (!jsonListString.equals(defaultList)) {
            try {
                JSONArray jsonList = new JSONArray(jsonListString);
                List result = new ArrayList();
                for (int i = 0; i < jsonList.length(); i++) {
                    String element = jsonList.getString(i);
                    result.add(element);
                }
                return result;
            } catch (JSONException err) {
                // Malformed JSON is only logged, and control falls through to return defaultValue.
                CoreLog.getLogger().logError("cant read property list: " + propertyName);
            }
        }

        // default value
        return defaultValue;
    }

    public ServerConfig getConfig() {
        return this.config;
    }

    public Application getApplication() {
        return application;
    }

}
