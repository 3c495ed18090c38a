/*
 * Requests the app configuration from the server and applies the result. The constructor builds a
 * payload asking for the config module. onSuccess updates the shared sync state, passes the
 * version check to the gatekeeper, stores and applies any returned config, then notifies the
 * application and registers for push. onFail and onError run the same steps: mark the sync as not
 * ready, tell the current activity if no config is stored, and hide the loading indicator.
 */
package de.galdebex.app.px.ijavgw.request;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.navigation.SyncState;
import de.galdebex.app.apptitan.utils.Gatekeeper;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.request.types.PingRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.push.PushManager;
import de.galdebex.lunamas.fileproxy.files.FileStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdateRequest extends PingRequest {

  private SyncState syncState;

  private ApptitanApplication app;


  public ConfigUpdateRequest(ApptitanApplication app) {
    this.app = app;
    this.syncState = app.getSyncState();

    payload = new JSONObject();

    JSONObject modules = new JSONObject();

    try {
      // The resulting payload is {"modules":{"value":"config"}}.
      modules.put("value", "config");
      payload.put("modules", modules);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }



  @Override
  public void onSuccess(SuccessResponse response) {
    super.onSuccess(response);
    JSONObject json = response.getJson();
    JSONObject config = json.optJSONObject("config");
    JSONObject versionCheck = json.optJSONObject("version_check");
    // Marks the sync as visible, current as of now, clean and no longer refreshing.
    syncState.setVisible(true);
    syncState.setTimestamp(System.currentTimeMillis());
    syncState.setDirty(false);
    syncState.setRefreshing(false);

    Gatekeeper gatekeeper = app.getGatekeeper();
    gatekeeper.applyResponse(versionCheck);

    if (config != null) {

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

      // The pattern gives a 19-character UTC text from year through seconds, saved as the last
      // update time.
      String timestamp = simpleDateFormat.format(new Date());

      app.getStore().setProperty("lastupdate", timestamp);

      FileStore store = FileStore.getInstance(app, app);
      byte data[] = config.toString().getBytes();

      // The config is written with name "config" and type "json" only when no sync is active, and
      // it is applied in either case.
      if (!app.getSyncState().isActive()) {
        store.writeFile("config", "json", data);
      }

      app.applyConfig(config);

      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

      // This second value is Date's own toString text, not the pattern used above.
      String updateTimestamp = calendar.getTime().toString();
      app.getStore().setProperty("lastupdateupdatetime", updateTimestamp);

    } else {
      // Without a returned config, any stored config is reloaded; the loading indicator is hidden
      // in both branches.
      if (app.hasConfig()) {
        app.loadStoredConfig();
        ProgressHelper.hideLoading();
      } else {
        ProgressHelper.hideLoading();
      }
    }

    app.notifyUpdated();
    gatekeeper.enforceState(app.getCurrentActivity());

    String senderId = "YOUR_GCM_SENDER_ID";

    PushManager.register(app, senderId);
  }



  @Override
  public void onFail(ErrorResponse response) {
    super.onFail(response);

    // A failed answer leaves the sync not ready and hidden; the no-config path runs only when
    // nothing is stored and there is a current activity.
    app.onConfigUpdateFailed();
    syncState.setReady(false);
    syncState.setVisible(false);

    if (!app.hasConfig()) {
      if (app.getCurrentActivity() != null) {
        app.getCurrentActivity().onConfigUnavailable();
      }
    }

    ProgressHelper.hideLoading();
  }

  @Override
  public void onError(NoServerResponse response) {
    super.onError(response);

    app.onConfigUpdateFailed();
    syncState.setReady(false);
    syncState.setVisible(false);

    if (!app.hasConfig()) {
      if (app.getCurrentActivity() != null) {
        app.getCurrentActivity().onConfigUnavailable();
      }
    }

    ProgressHelper.hideLoading();
  }

}
