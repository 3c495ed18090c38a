/*
 * Resends the reply once DeviceAuthRequest has succeeded. It reaches the fragment through
 * parent.parent.clickListener.owner. Success mirrors the first attempt: a toast, hideLoading and a
 * back-stack pop. Failure and error hide the indicator after the base handling.
 */
package de.galdebex.app.chat.fragment;

import android.content.Context;
import android.widget.Toast;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;

import java.io.File;

/**
 * Second and last reply attempt; a further failure ends the loading, with no new auth round.
 */
class ReplyRetryRequest extends de.galdebex.app.chat.request.ReplyRequest {

    final DeviceAuthRequest parent;

    ReplyRetryRequest(DeviceAuthRequest parent, Context context, String uuid, String text, File selectedImage, boolean attachmentCompression) {
        super(context, uuid, text, selectedImage, attachmentCompression);
        this.parent = parent;
    }

    @Override
    public void onSuccess(SuccessResponse response)
    {
        // The toast goes to the application's current activity, while the back stack popped below
        // belongs to the owner fragment's activity.
        Toast.makeText(this.parent.parent.clickListener.owner.app.getCurrentActivity(), this.parent.parent.clickListener.owner.app.getResources().getString(R.string.form_module_request_success),Toast.LENGTH_SHORT).show();

        de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
        this.parent.parent.clickListener.owner.getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onFail(ErrorResponse response)
    {
        super.onFail(response);
        // ReplyRequest.onFail only logs, so this is where the indicator ends on a failed retry.
        de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
    }

    @Override
    public void onError(NoServerResponse response)
    {
        super.onError(response);
        de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
    }
}
