/*
 * Ping to a fixed endpoint that never sets a payload, so RequestManager substitutes an empty
 * "data" object before signing.
 */
package de.galdebex.lunamas.request.types;

import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.request.RequestLog;

/**
 * Represents Ping Request
 *
 */
public class PingRequest extends BaseRequest {

    public PingRequest() {
        super("/sdkHandler/ping");
    }

    /**
     * Every callback writes only a fixed log line; the response contents are never read.
     */
    @Override
    public void onSuccess(SuccessResponse response) {
        RequestLog.getLogger().logDebug("LunaMASPingRequest success");
    }

    @Override
    public void onFail(ErrorResponse response) {
        RequestLog.getLogger().logError("LunaMASPingRequest fail");
    }

    @Override
    public void onError(NoServerResponse errorResponse) {
        RequestLog.getLogger().logError("LunaMASPingRequest error");
    }
}
