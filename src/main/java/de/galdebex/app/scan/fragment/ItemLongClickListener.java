/*
 * Asks for confirmation before deleting a long-pressed scan: the dialog's positive button deletes
 * the captured position and its negative button just closes the dialog.
 */
package de.galdebex.app.scan.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.px.ijavgw.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PreviewScanFragment fragment;

    ItemLongClickListener(PreviewScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.previewitem_dialog_delete_title)
                .setPositiveButton(R.string.previewitem_dialog_delete_positive, new DeleteConfirmListener(this, position))
                .setNegativeButton(R.string.previewitem_dialog_delete_negative, new DeleteCancelListener(this))
                .show();

        // Returning true consumes the long press so a normal item click does not also fire.
        return true;
    }
}
