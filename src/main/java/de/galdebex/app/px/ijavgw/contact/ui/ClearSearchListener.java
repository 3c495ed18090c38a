/*
 * Resets the contact search on a tap: runs the adapter's filter with an empty query, blanks the
 * "filter_string" argument that SearchTextWatcher writes, empties the search field and redraws the
 * list. The cast requires the RecyclerView's adapter to implement Filterable.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.view.View;
import android.widget.Filterable;

class ClearSearchListener implements View.OnClickListener {
    final ContactListFragment fragment;

    ClearSearchListener(final ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ((Filterable) this.fragment.recyclerView.getAdapter()).getFilter().filter("");
        this.fragment.getArguments().putString("filter_string", "");
        this.fragment.searchEditText.setText("");
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
