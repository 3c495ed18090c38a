/*
 * Installed on the header row by HeaderViewHolder. It keeps references to the holder and adapter,
 * which onClick never reads.
 */
package de.galdebex.app.contact.list;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;
    final ContactListAdapter adapter;

    HeaderClickListener(HeaderViewHolder holder, ContactListAdapter
            adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // do nothing (header image has no action)
    }
}
