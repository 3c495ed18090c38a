package de.galdebex.lunamas.request.types;

import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;

import org.json.JSONObject;

/**
 * Represent a LunaMAS Request that can be send to a server
 *
 */
public interface Request {

    /**
     * callback when request was a success
     */
    public void onSuccess(SuccessResponse response);

    /**
     * callback when no server response is available,
     * e.g. without internet connection
     */
    public void onError(NoServerResponse errorResponse);

    /**
     * onFail a response succeeded without network and server failures
     * but the result contains success false
     *
     */
    public void onFail(ErrorResponse response);

    /**
     * returns the path of the server endpoint
     */
    public String getPath();

    /**
     * returns the tag of the queued request, may be null
     */
    public String getTag();

    /**
     * return payload
     */
    public JSONObject getPayload();
}
