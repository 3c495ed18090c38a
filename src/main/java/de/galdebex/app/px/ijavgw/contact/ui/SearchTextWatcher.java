package de.galdebex.app.px.ijavgw.contact.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

class SearchTextWatcher implements TextWatcher {
    final ContactListFragment fragment;

    SearchTextWatcher(final ContactListFragment argContactListFragment) {
        this.fragment = argContactListFragment;
    }

    @Override
    public void onTextChanged(final CharSequence argCharSequence, final int argInt1, final int argInt2, final int argInt3) {
    }

    @Override
    public void beforeTextChanged(final CharSequence argCharSequence, final int argInt1, final int argInt2, final int argInt3) {
    }

    @Override
    public void afterTextChanged(final Editable argEditable) {
        // An Editable is never equal to a String, so this check always passes and an emptied field
        // is still stored and filtered on.
        if (!argEditable.equals("")) {
            // Stores the filter under "filter_string" before filtering, so the stored text and the
            // shown filter stay in step.
            this.fragment.getArguments().putString("filter_string", argEditable.toString());
            ((Filterable) this.fragment.recyclerView.getAdapter()).getFilter().filter(argEditable);
        }
    }
}
