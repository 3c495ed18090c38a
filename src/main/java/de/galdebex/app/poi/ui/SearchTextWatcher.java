/*
 * Filters the list as the user types and stores each new text under filter_string in the
 * fragment's arguments.
 */
package de.galdebex.app.poi.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

class SearchTextWatcher implements TextWatcher {
    final PoiListFragment fragment;

    SearchTextWatcher(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Only afterTextChanged acts. The stored text lets showItems and a re-created view reapply the
     * same filter after a rebuild.
     */
    public void afterTextChanged(Editable editable) {
        if (!editable.equals("")) {
            this.fragment.getArguments().putString("filter_string", editable.toString());
            ((Filterable) this.fragment.recyclerView.getAdapter()).getFilter().filter(editable);
        }
    }
}
