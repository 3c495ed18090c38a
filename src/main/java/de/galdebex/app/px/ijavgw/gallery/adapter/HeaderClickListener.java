/*
 * Listens for taps on ModuleRecyclerAdapter's header row, keeping its holder and adapter, but
 * onClick has an empty body, so taps do nothing.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;
    final ModuleRecyclerAdapter adapter;

    HeaderClickListener(HeaderViewHolder itemViewHolder, ModuleRecyclerAdapter adapter) {
        holder = itemViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
