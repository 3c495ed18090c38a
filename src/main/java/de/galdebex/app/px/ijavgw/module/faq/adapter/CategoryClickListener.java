/*
 * Handles taps on a category row by opening a new FAQ list fragment for that category, which
 * replaces the current one and adds a back-stack entry.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.view.View;

import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.faq.ui.FaqListFragment;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

class CategoryClickListener implements  View.OnClickListener{
    final CategoryViewHolder holder;
    final FaqListAdapter adapter;

    CategoryClickListener(CategoryViewHolder holder, FaqListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        // holder.item is set when the adapter binds the row, so the tap acts on whatever item is
        // bound at that moment.
        FeedItem item = holder.item;
        if (item.getJson() != null) {
            FaqListFragment currentFragment = FaqListFragment.newInstance(item.getCategoryTitle(), holder.adapter.metadata, 1);
            holder.adapter.app.getCurrentActivity().showFragment(currentFragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
