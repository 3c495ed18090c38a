/*
 * Filters the FAQ list as the user types, acting only in afterTextChanged. The term is also
 * written under filter_string in the fragment's arguments, where updateAdapter reads it back
 * whenever the list is rebuilt.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

class FaqSearchWatcher implements TextWatcher {
	
	final FaqListFragment fragment;
	
	FaqSearchWatcher(FaqListFragment faqListFragment){
		fragment = faqListFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.equals("")) {
			fragment.getArguments().putString("filter_string", s.toString());
			((Filterable) fragment.recyclerView.getAdapter()).getFilter().filter(s);
		}
	}
}
