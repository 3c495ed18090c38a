/*
 * Turns a tap on a navigation row into navigation: it reads the FileInfo the adapter last bound to
 * the holder, asks the application's fragment factory for a matching fragment and has the current
 * activity show it.
 */
package de.galdebex.app.px.ijavgw.navigation.list;

import android.support.v4.app.Fragment;
import android.view.View;

import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.navigation.FragmentFactory;

/**
 * Click handling for items of {@link de.galdebex.app.px.ijavgw.navigation.submenu.SubmenuFragment}
 */
class ItemClickListener implements View.OnClickListener {

    final ItemViewHolder holder;
    final NavigationListAdapter adapter;

    ItemClickListener(ItemViewHolder holder, NavigationListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FileInfo item = holder.item;

        // Rows without JSON, such as the placeholder used for an empty list, do nothing when
        // tapped.
        if (item.getJson() != null) {
            FragmentFactory factory = holder.adapter.app.getFragmentFactory();
            Fragment fragment = factory.createFragment(item);
            holder.adapter.activity.showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
