package de.galdebex.app.px.ijavgw.request;

import de.galdebex.lunamas.api.response.ErrorResponse;

import org.json.JSONObject;

/**
 * Callbacks from PreviewTokenRequest; onSuccess receives the ErrorResponse on failure.
 */
public interface PreviewTokenListener {
  void onSuccess(ErrorResponse response);
  void onConfigReceived(JSONObject configJson, JSONObject setupJson);
}
