package de.galdebex.app.chat.fragment;

import android.app.AlertDialog;
import android.view.View;

import de.galdebex.app.px.ijavgw.R;

/**
 * Click listener to provide functionalities to the image button. The button enables the
 * user to attach media files (images).
 */
class ImageButtonClickListener implements View.OnClickListener {

    final NewMessageFragment fragment;

    ImageButtonClickListener(NewMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog items come from an array resource; the order of its entries must match the
        // cases in ImageOptionClickListener.
        new AlertDialog.Builder(this.fragment.getActivity())
                .setTitle(fragment.title)
                .setItems(R.array.form_module_media_image_options_array,
                        new ImageOptionClickListener(this))
                .setNegativeButton(R.string.previewscanner_alertdialog_scanitem_options_abort,
                        new CancelClickListener(this))
                .create()
                .show();
    }
}
