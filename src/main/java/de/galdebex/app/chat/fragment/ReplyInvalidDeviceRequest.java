/*
 * First reply attempt. On success it shows a toast, hides the loading indicator and pops the back
 * stack. On failure it starts DeviceAuthRequest only when the JSON "message" is exactly "invalid
 * device"; any other failure, and any network error, hides the loading indicator.
 */
package de.galdebex.app.chat.fragment;

import android.content.Context;
import android.widget.Toast;

import de.galdebex.app.px.ijavgw.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyInvalidDeviceRequest extends de.galdebex.app.chat.request.ReplyRequest
{

	final ReplyClickListener clickListener;

	ReplyInvalidDeviceRequest(ReplyClickListener clickListener,Context
			ctx, String uuid, String text, File image,boolean
												  attachmentCompression )
	{
		super(ctx, uuid, text, image, attachmentCompression);
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(de.galdebex.lunamas.api.response.SuccessResponse
								  response)
	{
		Toast.makeText(
				this.clickListener.owner.getActivity(),
				this.clickListener.owner.app.getResources().getString(
						R.string.form_module_request_success),
				Toast.LENGTH_SHORT).show();

		de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();

		// Pops the activity's fragment back stack, after the toast and after the indicator is
		// hidden.
		this.clickListener.owner.getActivity().getSupportFragmentManager().popBackStack();
	}
	@Override
	public void onFail(de.galdebex.lunamas.api.response.ErrorResponse
							   response)
	{
		// The base handler only logs; the loading indicator stays visible only while the auth
		// request follows.
		super.onFail(response);
		JSONObject json = response.getJson();
		try {
			// The match is exact and case-sensitive. A missing "message" key makes getString
			// throw; the catch prints the trace and falls through to hideLoading, like any other
			// message.
			if(json.getString("message").equals("invalid device")) {
				this.clickListener.owner.app.getStore().getApiClient().send(new
						DeviceAuthRequest(this, this.clickListener.owner
							.app));
				// This return skips hideLoading, so the indicator stays up across the
				// authentication and the retry.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
	}
	@Override
	public void onError(de.galdebex.lunamas.api.response.NoServerResponse response)
	{
		super.onError(response);
		// The base onError runs first and shows its own toast before the indicator is hidden.
		de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
	}
}
