package de.galdebex.app.px.ijavgw.navigation;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.apptitan.utils.ConfigValidator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class that holds the JSON configuration of the current app.
 */
public class AppConfig
{
    private JSONObject config;
    private JSONObject styles;
    private JSONArray tabs;
    private JSONObject navigation;
    private boolean loaded;


    /**
     * Loads the app configuration from the file store or the given JSON object.
     * @param config json object. if null, read from file store.
     * @return true if the config is valid
     */
    public boolean load(JSONObject config)
    {
        // Cleared first so a failed or invalid load never leaves an earlier true value behind.
        loaded = false;

        // json supplied? if not, use config file from file store
        if (config == null)
        {
            // read config file
            JsonConfigReader configReader = new JsonConfigReader();
            // When the sync state is ready the previously held config is reused; the file is read
            // when none is held yet.
            if (!ApptitanApplication.getInstance().getSyncState().isReady() || this.config == null) {
                this.config = configReader.readObject("config");
            }

            // failed to read config? return false;
            if (this.config == null)
                return false;
        }
        else
            this.config = config;

        // validate config
        loaded = new ConfigValidator().hasStylesAndTabs(this.config);

        // parse styles data
        styles = this.config.optJSONObject("styles");
        // Throws NullPointerException if the config has no "styles" object.
        navigation = styles.optJSONObject("navigation");

        // parse tabs data
        tabs = this.config.optJSONArray("tabs");

        // return whether config is valid or not
        return loaded;
    }


    public JSONObject getStyles() {
        return styles;
    }

    public JSONObject getNavigation() {
        return navigation;
    }

    public JSONArray getTabs() {
        return tabs;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
