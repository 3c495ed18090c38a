package de.galdebex.app.px.ijavgw.contact.ui;

import android.support.v4.widget.bq;

class SearchCollapseListener implements bq {
    final ContactListFragment fragment;

    SearchCollapseListener(final ContactListFragment argContactListFragment) {
        this.fragment = argContactListFragment;
    }

    @Override
    public void a() {
        // Collapsing the search view reloads the whole list, with true passed to fetchItems.
        this.fragment.fetchItems(true);
    }
}
