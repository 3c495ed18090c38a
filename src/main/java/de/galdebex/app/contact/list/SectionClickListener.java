/*
 * Attached to section heading rows. onClick reads the bound entry and does nothing else, so
 * tapping a section has no effect.
 */
package de.galdebex.app.contact.list;

import android.view.View;

import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

class SectionClickListener implements View.OnClickListener {

    final SectionViewHolder holder;
    final ContactListAdapter adapter;

    SectionClickListener(SectionViewHolder holder, ContactListAdapter
            adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ContentEntry item = this.holder.item;

    }
}
