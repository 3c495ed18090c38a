/*
 * Reacts only after each edit of the search field; the other two TextWatcher callbacks are left
 * empty. The new text is saved in the fragment's arguments under "filter_string", the key
 * ClearSearchListener blanks, and is handed to the adapter's Filter, which requires the adapter to
 * implement Filterable.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

class SearchTextWatcher implements TextWatcher {
    final ContactListFragment fragment;

    SearchTextWatcher(final ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (!editable.equals("")) {
            this.fragment.getArguments().putString("filter_string", editable.toString());
            ((Filterable) this.fragment.recyclerView.getAdapter()).getFilter().filter(editable);
        }
    }
}
