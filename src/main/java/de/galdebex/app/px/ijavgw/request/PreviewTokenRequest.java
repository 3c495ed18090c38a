package de.galdebex.app.px.ijavgw.request;

import android.content.Context;
import android.util.Log;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.lunamas.request.types.BaseRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.ResponseData;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts preview-token data and hands back config and setup when the response contains them.
 */
public class PreviewTokenRequest extends BaseRequest {

  private PreviewTokenListener listener;

  private Context context;

  public PreviewTokenRequest(JSONObject postData, Context context, PreviewTokenListener listener) {
    super("/api/v1.0/mobile/apptitan/app/PreviewTokenCrypt.json");

    this.payload = postData;
    this.listener = listener;
    this.context = context;
  }

  @Override
  public void onSuccess(SuccessResponse response) {

    // The listener gets config and setup only when "setup" has "tabs" and "config" is present;
    // any other answer goes to its error path.
    JSONObject setupJSON = JsonUtil.getJsonByPath(response.getJson(), "setup");
    JSONObject configJSON = JsonUtil.getJsonByPath(response.getJson(), "config");

    if (setupJSON != null && setupJSON.has("tabs") && configJSON != null) {
      listener.onConfigReceived(configJSON, setupJSON);
    } else {
      listener.onFailure(new ErrorResponse(new ResponseData(response.getJson())));
    }
  }
  
  @Override
  public void onFail(ErrorResponse response) {
    Log.d("PreviewTokenRequest", "response: " + response.getMessage());
    // Server error responses go to the listener's onFailure callback.
    listener.onFailure(response);
  }
  
  @Override
  public void onError(NoServerResponse response) {
    Log.d("PreviewTokenRequest", "response: " + response.getJson());
    // The listener shows the message, so it says that the server was not reached.
    JSONObject json = response.getJson();
    try {
      json.put("message", context.getString(R.string.network_unavailable_long));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    listener.onFailure(new ErrorResponse(new ResponseData(json)));
  }
}
