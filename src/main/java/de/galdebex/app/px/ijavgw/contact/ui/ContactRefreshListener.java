package de.galdebex.app.px.ijavgw.contact.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the contact list, called on every swipe.
 */
class ContactRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContactListFragment fragment;

    ContactRefreshListener(final ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads the whole list, with true passed to fetchItems.
        this.fragment.fetchItems(true);
    }
}
