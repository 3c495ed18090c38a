/*
 * Opens the detail fragment for a tapped FAQ question, which replaces the current fragment and
 * adds a back-stack entry.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.view.View;

import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.faq.ui.FaqDetailFragment;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

class FaqClickListener implements View.OnClickListener{
    final FaqViewHolder holder;
    final FaqListAdapter adapter;

    FaqClickListener(FaqViewHolder holder, FaqListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        FeedItem item = holder.item;
        // Tapping a row whose item has no JSON does nothing.
        if (item.getJson() != null) {
            // question and answer come from the metadata's meta object when the adapter is built,
            // and are null if those keys were absent.
            FaqDetailFragment currentFragment = FaqDetailFragment.newInstance(item.getTitle(), item, holder.adapter.question, holder.adapter.answer);
            holder.adapter.app.getCurrentActivity().showFragment(currentFragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
