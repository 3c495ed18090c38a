package de.galdebex.app.px.ijavgw.navigation.list;

import android.view.View;

/**
 * Click handling for header of  {@link de.galdebex.app.px.ijavgw.navigation.submenu.SubmenuFragment}
 */
class HeaderClickListener implements View.OnClickListener {

    final HeaderViewHolder holder;
    final NavigationListAdapter adapter;

    HeaderClickListener(HeaderViewHolder holder, NavigationListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Clicks are deliberately left empty; the header opens nothing.
     */
    @Override
    public void onClick(View v) {
        // Clicks on the header are ignored.
    }
}
