/*
 * Resolves a stable device GUID by checking, in order, the PropertyStore, two legacy
 * SharedPreferences entries, and finally the device's ANDROID_ID. A value found in the legacy
 * entries is copied into the store so later calls find it first.
 */
package de.galdebex.lunamas.request.stats;

import android.content.Context;
import android.provider.Settings;

import de.galdebex.lunamas.core.PropertyStore;

public class DeviceIdentity {
    /**
     * Synchronized so concurrent callers cannot both run the lookup and copy steps at once.
     */
    public static synchronized String resolveDeviceGuid(PropertyStore store) {
        String guid = store.getProperty("lunamas.device.guid");
        if (guid == null) {
            // The first fallback reads an id from an older preferences file.
            String tmp = store.getApplication().getSharedPreferences("titanium", Context.MODE_PRIVATE).getString("nswoco.lunasdk.guid", null);
            if (tmp != null) {
                guid = tmp;
                store.setProperty("lunamas.device.guid", tmp);
            } else {
                tmp = store.getApplication().getSharedPreferences("de.galdebex.app.android.partyrent", Context.MODE_PRIVATE).getString("payrent.appid", null);
                if (tmp != null) {
                    guid = tmp;
                    store.setProperty("lunamas.device.guid", guid);
                } else {
                    // Last resort: the upper-cased ANDROID_ID is reshaped into GUID form.
                    String androidId = Settings.Secure.getString(store.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
                    // One package uses its own layout: "0123456789ABCDEF" becomes
                    // "0123456-89A-CDE-0000-000000000000".
                    if (store.getApplication().getPackageName().equals("de.galdebex.app.agravis.iqplant")) {
                        // package-specific guid layout
                        guid = androidId.substring(0, 7) + "-" + androidId.substring(8, 11) + "-" + androidId.substring(12, 15) + "-0000-000000000000";
                    } else {
                        // Pads with zeros to 32 characters; a 16-character id gets 16 zeros and a
                        // longer one is left as is.
                        for (int i = 32 - androidId.length(); i > 0; i--) {
                            androidId = androidId + "0";
                        }

                        // Splits into 8-4-4-4-12 groups, so "0123456789ABCDEF" becomes
                        // "01234567-89AB-CDEF-0000-000000000000".
                        guid = androidId.substring(0, 8) + "-" + androidId.substring(8, 12) + "-" + androidId.substring(12, 16) + "-" + androidId.substring(16, 20) + "-" + androidId.substring(20, 32);
                    }
                }
            }
        }

        return guid;
    }
}
