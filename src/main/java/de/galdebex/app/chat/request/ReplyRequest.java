/*
 * Reply request whose payload is {"id": uuid, "attachmentCompression": flag, "data": {"message":
 * text}}. The optional image travels separately: getFiles, from FileRequest, returns it under
 * "media". The handlers here only log or toast. The subclasses in the fragment package add the UI
 * steps and call these handlers through super.
 */
package de.galdebex.app.chat.request;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import de.galdebex.lunamas.request.types.BaseRequest;
import de.galdebex.lunamas.request.types.FileRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyRequest extends BaseRequest implements FileRequest {

	private Context context;
	/**
	 * A raw map from part name to File, holding at most the "media" entry.
	 */
	private HashMap files;
	private JSONObject body;

	public ReplyRequest(Context context, String uuid, String message, File
			file, boolean attachmentCompression) {
		super("/api/v1.0/mobile/appadmin/chat/Reply.json");
		
		this.context = context;

		JSONObject params = new JSONObject();
		JSONObject data = new JSONObject();
		files = new HashMap();

		try {
			params.put("id", uuid);
			params.put("attachmentCompression", attachmentCompression);

			data.put("message", message);

			// Without an image the map stays empty rather than null, so getFiles returns an empty
			// map.
			if (file != null) files.put("media", file);

			params.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Assigned after the try, so the payload holds whatever puts completed before any
		// JSONException.
		this.body = params;
		
	}

	@Override
	public JSONObject getPayload() {
		return this.body;
	}

	@Override
	public void onSuccess(SuccessResponse response) {

		Log.w("FormSubmitRequest", "Success");
	}

	@Override
	public void onFail(ErrorResponse response) {
			
		String message = response.getMessage();
		Log.e("FormSubmitRequest", "response: "+ message);
	}

	@Override
	public void onError(NoServerResponse response) {
		// Shows the fixed text "onError" using the context given to the constructor. Subclasses
		// calling super.onError show this toast too.
		Toast.makeText(this.context, "onError", Toast.LENGTH_LONG).show();
	}

	@Override
	public HashMap getFiles() {
		// The only constructor assigns files, so an object built through it returns that map.
		if (this.files != null) {
			return this.files;
		}
		return null;
	}
}
