package de.galdebex.app.px.ijavgw.request;

import android.content.Context;
import android.util.Log;

import de.galdebex.lunamas.request.types.BaseRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * Posts preview-token data and hands back config and setup when the response contains them.
 */
public class PreviewTokenRequest extends BaseRequest {

  private PreviewTokenListener listener;

  private JSONObject payload3;

  private Context context;

  public PreviewTokenRequest(JSONObject postData, Context context, PreviewTokenListener listener) {
    super("/api/v1.0/mobile/apptitan/app/PreviewTokenCrypt.json");

    this.payload3 = postData;
    this.listener = listener;
    this.context = context;
  }


  @Override
  public JSONObject getPayload() {
    return payload3;
  }

  @Override
  public void onSuccess(SuccessResponse response) {

    // The listener is told only when "setup" has "tabs" and "config" is present; otherwise a
    // success is silently dropped.
    JSONObject setupJSON = JsonUtil.getJsonByPath(response.getJson(), "setup");

    if (setupJSON != null) {
      if (setupJSON.has("tabs")) {

        JSONObject configJSON = JsonUtil.getJsonByPath(response.getJson(), "config");

        if (configJSON != null) {
          listener.onConfigReceived(configJSON, setupJSON);
        }
      }
    }
  }
  
  @Override
  public void onFail(ErrorResponse response) {
    Log.d("PreviewTokenRequest", "response: " + response.getMessage());
    // Server error responses go to the listener's onSuccess callback.
    listener.onSuccess(response);
  }
  
  @Override
  public void onError(NoServerResponse response) {
    // No-server errors are only logged; the listener is not told.
    Log.d("PreviewTokenRequest", "response: " + response.getJson());
  }
}
