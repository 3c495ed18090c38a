/*
 * Fills the envelope that RequestManager later signs with two objects. "appheader" identifies the
 * app version, app id, device guid, last stored update time and any custom params from the server
 * config. "appregister" describes the locale and device build. RequestManager's constructor
 * registers this builder, so addHeader runs for each sent request before the payload, timestamp
 * and signature are added. JSON errors are logged and swallowed, so an object can go out holding
 * only the keys put before the failure.
 */
package de.galdebex.lunamas.request.headers;

import android.content.Context;
import android.os.Build;

import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.core.util.Logger;
import de.galdebex.lunamas.request.HeaderContributor;
import de.galdebex.lunamas.request.RequestManager;
import de.galdebex.lunamas.request.stats.AppVersion;
import de.galdebex.lunamas.request.stats.DeviceIdentity;
import de.galdebex.lunamas.request.types.Request;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This HeaderContributor fetches information about the app context and builds
 * a JSON that can be contributed
 *
 */
public class AppHeaderBuilder implements HeaderContributor {

    /**
     * Created once per builder from the context; only its version name is read, once for each
     * header.
     */
    private final AppVersion versionProvider;
    private final PropertyStore settings;


    public AppHeaderBuilder(Context context, PropertyStore settings) {
        this.settings = settings;
        this.versionProvider = new AppVersion(context);
    }

    public void addHeader(RequestManager rm, JSONObject data, Request request) {
        try {
            // Both objects sit at the envelope root, beside the "timestamp", "data" and
            // "signature" keys that RequestManager adds afterwards.
            data.put("appheader", buildAppHeader(rm));
            data.put("appregister", buildRegisterInfo());
        } catch (JSONException e) {
            Logger.getInstance().logError("onBuildProtocolData json error");
        }
    }

    private JSONObject buildRegisterInfo() {
        JSONObject object = new JSONObject();

        try {
            object.put("locale", Locale.getDefault().getLanguage());
            object.put("osname", "android");
            object.put("ostype", "32bit");
            object.put("osversion", Build.VERSION.RELEASE);
            object.put("model", Build.MODEL);
            object.put("devicename", Build.DEVICE);
        } catch (JSONException e) {
            Logger.getInstance().logError("prepareAppRegister json error");
        }
        return object;
    }

    private JSONObject buildAppHeader(RequestManager rm) {
        JSONObject object = new JSONObject();

        // generate jsonObject from app header information
        try {
            object.put("appversion", this.versionProvider.getVersionName());
            // Reads the config through the RequestManager passed in, so the app id always matches
            // the config used for the base URL and secret.
            object.put("apptoken", rm.getAppInfo().getAppId());
            object.put("guid", DeviceIdentity.resolveDeviceGuid(settings));

            // When no "lastupdate" property has been stored, the fixed default timestamp string is
            // sent instead.
            object.put("lastupdate",
                    this.settings.getPropertyOrDefault(
                            "lastupdate", "2013-01-01 00:00:00"));

            // custom params of the app info are copied into the header
            Hashtable paramsTable = rm.getAppInfo().getParams();
            // Custom params are put after the fixed keys, so a param named like "guid" or
            // "appversion" replaces the built-in value in the header.
            for (String key : (Set<String>) paramsTable.keySet()) {
                object.put(key, paramsTable.get(key));
            }

        } catch (JSONException e) {
            Logger.getInstance().logError("prepareAppHeader json error");
        }
        return object;
    }
}
