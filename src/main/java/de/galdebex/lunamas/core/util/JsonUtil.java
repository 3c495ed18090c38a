/*
 * Follows a chain of keys through nested JSONObjects and returns the object at the end of the
 * chain. It returns null if a key is missing or a step is not an object.
 */
package de.galdebex.lunamas.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class JsonUtil {

    public static JSONObject getJsonByPath(JSONObject source, String... keys) {
        JSONObject target = null;
        if (source != null) {
            // With one key left this is the base case, and a value that is not an object yields
            // null.
            if (keys.length == 1) {
                target = !source.has(keys[0])? null : source.optJSONObject(keys[0]);
            } else {
                List<String> keysList = new ArrayList<String>(Arrays.asList(keys));
                // At least one key is required, because an empty keys array reaches this get and
                // throws.
                String firstKey = keysList.get(0);
                if (source.has(firstKey)) {
                    JSONObject newSource = source.optJSONObject(firstKey);
                    // search in child group
                    keysList.remove(0);
                    // For keys a and b on {"a":{"b":{}}}, this recurses with {"b":{}} and just b,
                    // and returns {}. If newSource is null, the recursive call returns null.
                    target = getJsonByPath(newSource, keysList.toArray(new String[keysList.size()]));
                }
            }
        }
        return target;
    }
}
