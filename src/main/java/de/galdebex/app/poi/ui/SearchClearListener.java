/*
 * Clear-button handler that removes the filter, empties the stored search text, then empties the
 * field; that setText also fires SearchTextWatcher.
 */
package de.galdebex.app.poi.ui;

import android.view.View;
import android.widget.Filterable;

class SearchClearListener implements View.OnClickListener {
    final PoiListFragment fragment;

    SearchClearListener(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        ((Filterable) this.fragment.recyclerView.getAdapter()).getFilter().filter("");
        this.fragment.getArguments().putString("filter_string", "");
        this.fragment.searchEdit.setText("");

    }
}
