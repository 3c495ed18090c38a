/*
 * Handles the attachment dialog's cancel button without taking any action of its own.
 */
package de.galdebex.app.chat.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ImageButtonClickListener parent;

    CancelClickListener(ImageButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
