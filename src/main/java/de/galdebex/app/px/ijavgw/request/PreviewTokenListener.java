package de.galdebex.app.px.ijavgw.request;

import de.galdebex.lunamas.api.response.ErrorResponse;

import org.json.JSONObject;

/**
 * Callbacks from PreviewTokenRequest; onFailure receives the ErrorResponse.
 */
public interface PreviewTokenListener {
  void onFailure(ErrorResponse response);
  void onConfigReceived(JSONObject configJson, JSONObject setupJson);
}
