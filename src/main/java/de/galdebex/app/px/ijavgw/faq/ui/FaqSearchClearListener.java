/*
 * Resets the search by clearing the adapter filter and the term kept in the fragment's arguments,
 * then empties the search field.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.view.View;
import android.widget.Filterable;

class FaqSearchClearListener implements View.OnClickListener {
	
	final FaqListFragment fragment;
	FaqSearchClearListener(FaqListFragment faqListFragment){
		fragment = faqListFragment;
	}

	@Override
	public void onClick(View v) {
		((Filterable) fragment.recyclerView.getAdapter()).getFilter().filter("");
		fragment.getArguments().putString("filter_string", "");
		fragment.searchEdit.setText("");
	}
}
