/*
 * Submits a form's fields and, whatever the outcome, clears the global loading indicator after the
 * base request has handled the answer. The fragment supplies the fields, the application and the
 * uuid when the request is built. Each callback first defers to FormSubmitRequest and then hides
 * the loading; only a success also shows a short toast.
 */
package de.galdebex.app.px.ijavgw.form.fragment;

import android.widget.Toast;

import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.form.request.FormSubmitRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;

/**
 * Submits the fragment's fields under its uuid and ends the loading state when the answer comes;
 * a success is confirmed with a toast.
 */
class FormRequest extends FormSubmitRequest {

    /**
     * Kept so that the success toast can use the fragment's application as its context.
     */
    final FormFragment fragment;

    FormRequest(FormFragment fragment) {
        super(fragment.fields, fragment.app, fragment.uuid, false);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        super.onSuccess(response);
        ProgressHelper.hideLoading();
        Toast.makeText(fragment.app, R.string.form_module_request_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(ErrorResponse response) {
        super.onFail(response);
        ProgressHelper.hideLoading();
    }

    @Override
    public void onError(NoServerResponse response) {
        super.onError(response);
        ProgressHelper.hideLoading();
    }
}
