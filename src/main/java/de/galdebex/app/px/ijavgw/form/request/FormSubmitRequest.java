/*
 * Turns a list of filled form fields into the JSON body for a fixed submit endpoint, and gathers
 * the files of media fields for separate upload. All of it happens in the constructor, which puts
 * the form id and compression flag at the root and each non-media value under "data"; the response
 * callbacks only log.
 */
package de.galdebex.app.px.ijavgw.form.request;

import android.content.Context;
import android.util.Log;

import de.galdebex.app.px.ijavgw.form.field.FormField;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.request.types.BaseRequest;
import de.galdebex.lunamas.request.types.FileRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmitRequest extends BaseRequest implements FileRequest {

	private JSONObject body;
	private Context context;
	private HashMap<String, File> files;

	public FormSubmitRequest(ArrayList<FormField> formData, Context context, String formId, boolean formImageCompression) {
		super("/api/v1.0/mobile/appadmin/form/Submit.json");
		this.context = context;
		JSONObject root = new JSONObject();
		JSONObject data = new JSONObject();
		files = new HashMap<String, File>();
		String name;
		try {
			root.put("id", formId);
			root.put("attachmentCompression", formImageCompression);
			for (FormField field : formData) {
				if (field.getName() != null && !field.getName().equals("")) {
					name = field.getName();
				} else {
					// With an empty name the lowercased label is the key, so a field labelled
					// "Email" is sent as "email"; a later field with the same key overwrites an
					// earlier one.
					name = field.getLabel().toLowerCase();
				}
				// A field without a type is sent as text, since optString gives an empty string for
				// an absent key.
				if (field.getType().equals("media")) {
					files.put(name, field.getFile());
				} else if (field.getType().equals("checkbox")) {
					// Only the exact strings "true" and "false" are sent, as JSON booleans; any
					// other checkbox value adds no key.
					if (field.getValue().equals("true")) {
						data.put(name, true);
					} else if (field.getValue().equals("false")) {
						data.put(name, false);
					}
				} else {
					data.put(name, field.getValue());
				}
			}
			root.put("data", data);
		} catch (JSONException e) {
			// On failure the trace is printed and the partly built root still becomes the body.
			e.printStackTrace();
		}
		this.body = root;
	}

	@Override
	public JSONObject getPayload() {
		return body;
	}

	@Override
	public void onSuccess(SuccessResponse response) {
		Log.d("FormSubmitRequest", "Success");
	}

	@Override
	public void onFail(ErrorResponse response) {
		Log.d("FormSubmitRequest", "response: " + response.getMessage());
	}

	@Override
	public void onError(NoServerResponse response) {
		Log.d("FormSubmitRequest", "response: " + response.getJson());
	}

	@Override
	public HashMap getFiles() {
		return files;
	}
}
