/*
 * Handles a click on a contact row. It opens a ContactDetailFragment built from the entry's first
 * name and the entry, replacing the current fragment and adding a back-stack entry. Entries
 * without JSON are ignored.
 */
package de.galdebex.app.contact.list;

import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.contact.ui.ContactDetailFragment;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

class ItemClickListener implements View.OnClickListener {

    final ItemViewHolder holder;
    final ContactListAdapter adapter;

    ItemClickListener(ItemViewHolder holder, ContactListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The entry is read at click time, so it is whatever was bound to the recycled holder
        // last.
        ContentEntry item = this.holder.item;

        if (item.getJson() != null) {
            // The adapter must be built with the application as its context, or this cast throws.
            ApptitanApplication app = (ApptitanApplication) this.holder
                    .adapter.context;
            ContactDetailFragment fragment = ContactDetailFragment.newInstance
                    (item.getFirstName(), item);

            app.getCurrentActivity().showFragment(
                    fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
