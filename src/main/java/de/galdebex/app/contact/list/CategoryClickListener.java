/*
 * Handles a click on a category row. It opens a ContactListFragment with that category's title and
 * the adapter's JSON, replacing the current fragment and adding a back-stack entry. Entries
 * without JSON, such as the empty placeholder, are ignored.
 */
package de.galdebex.app.contact.list;

import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.contact.ui.ContactListFragment;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

class CategoryClickListener implements View.OnClickListener {

    final CategoryViewHolder holder;
    final ContactListAdapter adapter;

    CategoryClickListener(CategoryViewHolder holder, ContactListAdapter
            adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The item is read at click time, so a recycled holder opens whatever entry was bound to
        // it last.
        ContentEntry item = this.holder.item;

        if (item.getJson() != null) {
            // The adapter's context is cast to ApptitanApplication, so the adapter must be built
            // with the application as its context, or this cast throws.
            ApptitanApplication app = (ApptitanApplication) this.holder
                    .adapter.context;
            ContactListFragment fragment = ContactListFragment.newInstance
                    (item.getCategoryTitle(), this.holder.adapter.json, 1, true);

            app.getCurrentActivity().showFragment(
                    fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
