/*
 * Parses colour settings out of a styles JSON object on every call; nothing is cached. Each getter
 * passes its key to the shared color helper, and the two tab bar getters first look inside the
 * nested "navigation" object.
 */
package de.galdebex.app.px.ijavgw.navigation;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * Colours of the app from the config's "styles" ("#rrggbb" values); 0 means the style does not set
 * that colour.
 */
public class AppTheme {

    private JSONObject styles;

    public AppTheme(JSONObject styles) {
        // A null styles object is replaced with an empty one, so every getter simply returns 0
        // instead of failing.
        this.styles = styles != null ? styles : new JSONObject();
    }

    private int color(JSONObject json, String key) {
        // An absent key, or a missing nested object passed in as null, leaves value null, which
        // becomes 0.
        String value = json != null ? json.optString(key, null) : null;
        try {
            return value != null ? Color.parseColor(value) : 0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public int getPrimaryColor() {
        return color(styles, "primary_color");
    }

    public int getAccentColor() {
        return color(styles, "accent_color");
    }

    public int getTextColor() {
        return color(styles, "text_color");
    }

    public int getIconColor() {
        return color(styles, "icon_color");
    }

    public int getButtonColor() {
        return color(styles, "button_color");
    }

    public int getButtonPressedColor() {
        return color(styles, "button_pressed_color");
    }

    public int getButtonSelectedColor() {
        return color(styles, "button_selected_color");
    }

    public int getFlatButtonTextColor() {
        return color(styles, "flat_button_text_color");
    }

    public int getTabbarBackgroundColor() {
        return color(styles.optJSONObject("navigation"), "background_color");
    }

    public int getTabIndicatorColor() {
        return color(styles.optJSONObject("navigation"), "indicator_color");
    }
}
