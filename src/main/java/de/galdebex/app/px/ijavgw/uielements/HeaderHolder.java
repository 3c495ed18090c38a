package de.galdebex.app.px.ijavgw.uielements;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header of an ApptitanHeaderGridView: the view, the full-width frame around it, the item
 * returned for its row, and whether its row can be selected.
 */
class HeaderHolder {
    View view;
    ViewGroup viewContainer;
    Object data;
    /**
     * Decides whether the first cell of the header's row is enabled in HeaderAdapter.
     */
    boolean isSelectable;
}
