/*
 * Routes the choice from the image attachment dialog to the new-message form. Index 0 starts the
 * camera, index 1 opens the gallery, and any other index closes the dialog.
 */
package de.galdebex.app.chat.fragment;

import android.content.DialogInterface;

class ImageOptionClickListener implements DialogInterface.OnClickListener {

    final ImageButtonClickListener parent;

    ImageOptionClickListener(ImageButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which indexes form_module_media_image_options_array, so reordering that array changes
        // the action taken.
        switch (which) {
            case 0:
                // camera option was chosen
                this.parent.fragment.takePhoto();
                break;
            case 1:
                // gallery option was chosen
                this.parent.fragment.pickImage();
                break;
            default:
                // any other option closes the dialog
                dialog.dismiss();
                break;
        }

    }
}
