package de.galdebex.app.px.ijavgw.contact.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchCollapseListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContactListFragment fragment;

    SearchCollapseListener(final ContactListFragment argContactListFragment) {
        this.fragment = argContactListFragment;
    }

    @Override
    public void onRefresh() {
        // Collapsing the search view reloads the whole list, with true passed to fetchItems.
        this.fragment.fetchItems(true);
    }
}
