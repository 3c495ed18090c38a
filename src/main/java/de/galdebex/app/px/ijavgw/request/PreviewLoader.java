package de.galdebex.app.px.ijavgw.request;

import android.content.Context;
import android.widget.Toast;

import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.qrscan.database.dao.PreviewScan;
import de.galdebex.lunamas.api.response.ErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the preview app of a scanned code: its setup is applied (preview mode, not stored) and a
 * new scan is added to the preview scan history.
 */
public class PreviewLoader implements PreviewTokenListener {

    private ApptitanApplication app;
    private Context context;
    private String scanCode;
    /**
     * This starts true and is set back to true after every answer, so setNewScan(false) covers
     * only the next load.
     */
    private boolean newScan = true;

    public PreviewLoader(ApptitanApplication app) {
        this.app = app;
    }

    /** False when an entry of the history is opened again, so no new row is stored. */
    public void setNewScan(boolean newScan) {
        this.newScan = newScan;
    }

    /**
     * The context and code are kept for the callbacks; a second load started before the answer
     * replaces them.
     */
    public void loadPreview(Context context, String code) {
        this.context = context;
        this.scanCode = code;
        JSONObject data = new JSONObject();
        try {
            data.put("token", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        app.getStore().getApiClient().send(new PreviewTokenRequest(data, context, this));
    }

    @Override
    public void onConfigReceived(JSONObject configJson, JSONObject setupJson) {
        ProgressHelper.hideLoading();
        if (newScan) {
            // With a null id the database assigns the key, so each new scan adds a row to the
            // history.
            app.getDaoSession().getPreviewScanDao().insertOrReplace(new PreviewScan(null, scanCode,
                    configJson.optString("app_name"), configJson.optString("icon"), System.currentTimeMillis(), false));
        }
        newScan = true;

        // The sync state is marked active and the setup applied before listeners are notified, so
        // they see the preview app.
        app.getSyncState().setActive(true);
        app.applyConfig(setupJson);
        app.notifyUpdated();
    }

    @Override
    public void onFailure(ErrorResponse response) {
        ProgressHelper.hideLoading();
        newScan = true;
        // The server's message is shown with the context stored by the last loadPreview.
        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
