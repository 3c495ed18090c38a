/*
 * Re-authenticates the device after a reply fails with the message "invalid device", then resends
 * that reply once. On success it reaches the NewMessageFragment through the parent chain
 * (ReplyInvalidDeviceRequest, then ReplyClickListener, then owner) and sends a ReplyRetryRequest.
 * On failure or error it hides the loading indicator that ReplyClickListener showed.
 */
package de.galdebex.app.chat.fragment;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.request.ConfigUpdateRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;

class DeviceAuthRequest extends ConfigUpdateRequest{

    final ReplyInvalidDeviceRequest parent;

    DeviceAuthRequest(ReplyInvalidDeviceRequest parent, ApptitanApplication
            app){
        super(app);
        this.parent = parent;
    }

    @Override
    public void onSuccess(SuccessResponse response)
    {
        // Base success handling runs before the retry is built and sent.
        super.onSuccess(response);

        // The uuid, text and image are read from the fragment now, when authentication has
        // succeeded; attachment compression stays false, as in the first attempt.
        ReplyRetryRequest retryrequest = new ReplyRetryRequest(this, this.parent.clickListener.owner.app, this.parent.clickListener.owner.uuid, this.parent.clickListener.owner.messageText, this.parent.clickListener.owner.selectedImage, false);

        this.parent.clickListener.owner.app.getStore().getApiClient().send(retryrequest);

    }

    @Override
    public void onFail(ErrorResponse response)
    {
        super.onFail(response);
        de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
    }

    @Override
    public void onError(NoServerResponse response)
    {
        super.onError(response);
        de.galdebex.app.apptitan.utils.ProgressHelper.hideLoading();
    }

}
