/*
 * Static helpers for push handling: deriving a key from a token and server URL, reading the app's
 * label and icon, building a PendingIntent that opens the app's launch activity, and turning a
 * Bundle of push extras into a PushMessage. Lookups that can't find what they need return null or
 * 0 instead of throwing.
 */
package de.galdebex.lunamas.push.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.util.Crypto;
import de.galdebex.lunamas.push.PushManager;
import de.galdebex.lunamas.push.message.PushMessage;

import java.util.HashMap;
import java.util.Map;

public class PushUtils {

    /**
     * The token is joined to the base URL before hashing, so token "abc" with base URL "u" hashes
     * "abcu"; the same token against another server gives another key.
     */
    public static String buildKey(ServerConfig config, String token) {
        return Crypto.sha256Hex(Crypto.sha256Hex(token + config.getBaseUrl()));
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm == null ? null : pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Returns 0 when no application info is available, which callers must read as no icon.
     */
    public static int getAppIcon(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        return ai == null ? 0 : ai.icon;
    }

    /**
     * Returns null if app info, the package manager or a launch intent is missing; request code 0
     * with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and replace its
     * extras.
     */
    public static PendingIntent createLaunchIntent(Context context) {
        PendingIntent pi = null;
        ApplicationInfo ai = context.getApplicationInfo();
        if (ai != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Intent li = pm.getLaunchIntentForPackage(ai.packageName);
                if (li != null) {
                    pi = PendingIntent.getActivity(context, 0, li, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
        }
        return pi;
    }

    public static PushMessage toPushMessage(Bundle extras) {
        PushMessage pushMessage = null;
        if (extras == null) {
            PushManager.getLogger().logError("missing push extra data");
        } else {
            Map data = new HashMap();
            for (String key : extras.keySet()) {
                // A "data." prefix is stripped, so "data.title" becomes "title" for getTitle; if
                // both forms arrive, the one iterated last wins, and non-String values are stored
                // as null by getString.
                data.put(key.startsWith("data.") ? key.substring(5) : key, extras.getString(key));
            }
            pushMessage = new PushMessage(data);
        }
        return pushMessage;
    }
}
