/*
 * Sends a caller-supplied array of stat points to a fixed stat endpoint, wrapped as the payload
 * {"points": [...]}; the callbacks only log.
 */
package de.galdebex.lunamas.request.types;

import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.request.RequestLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * StatPointsRequest sends a list of stat points
 *
 */
public class StatPointsRequest extends BaseRequest {

    JSONArray points = new JSONArray();

    /**
     * The points argument must not be null, because onSuccess calls length() on it when it logs.
     */
    public StatPointsRequest(JSONArray points) {
        super("/api/v1.0/mobile/components/stat/StatPoint.json");
        this.payload = new JSONObject();
        this.points = points;
        try {
            this.payload.put("points", this.points);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        // Example: with an array of 3 points this logs "sent 3 stat points".
        RequestLog.getLogger().logDebug(String.format("sent %d stat points", points.length()));
    }

    @Override
    public void onFail(ErrorResponse response) {
        RequestLog.getLogger().logError("sending stat points failed");
    }

    @Override
    public void onError(NoServerResponse errorResponse) {
        RequestLog.getLogger().logError("sending stat points error");
    }
}
