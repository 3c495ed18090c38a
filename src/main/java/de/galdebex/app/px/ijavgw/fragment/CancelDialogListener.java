/*
 * Positive-button handler for the offline alert built by ReloadClickListener; a press only cancels
 * the dialog.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final ReloadClickListener reloadListener;

  CancelDialogListener(ReloadClickListener reloadListener) {
    this.reloadListener = reloadListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
