/*
 * Request for the messages of the chat identified by uuid, posted to GetMessages.json with the
 * payload {"id": uuid}. This class does nothing with a successful response. Failures and network
 * errors are only logged at debug level.
 */
package de.galdebex.app.chat.request;

import android.content.Context;
import android.util.Log;

import de.galdebex.lunamas.request.types.BaseRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessagesRequest extends BaseRequest {

	private Context context;
	private JSONObject params;
	
	public GetMessagesRequest(Context context, String uuid) {
		// The endpoint path is handed to BaseRequest; the API client that sends the request
		// resolves it.
		super("/api/v1.0/mobile/appadmin/chat/GetMessages.json");
		
		this.context = context;
		
		JSONObject params = new JSONObject();

		try {
			// A null uuid leaves the payload without an "id" key, because put with a null value
			// removes the key.
			params.put("id", uuid); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.params = params;
	}

	@Override
	public JSONObject getPayload() {
		return this.params;
	}

	@Override
	public void onSuccess(SuccessResponse response) {
	}

	@Override
	public void onFail(ErrorResponse response) {
		// getMessage is logged as-is, even if it is null.
		String responseText = response.getMessage();

		// log the error
		Log.d("FormSubmitRequest", "response: "+ responseText);
	}

	@Override
	public void onError(NoServerResponse response) {
		// log the error
		Log.d("FormSubmitRequest", "response: "+ response.getJson());
	}

}
