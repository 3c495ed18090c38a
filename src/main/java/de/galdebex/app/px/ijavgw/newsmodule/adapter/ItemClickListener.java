/*
 * Opens the detail screen for a tapped news row. It reads the Article that onBindViewHolder last
 * stored in the holder, so a recycled row opens whatever it currently shows.
 */
package de.galdebex.app.px.ijavgw.newsmodule.adapter;

import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.newsmodule.fragment.NewsDetailFragment;
import de.galdebex.app.px.ijavgw.article.model.Article;

class ItemClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final NewsListAdapter adapter;

    ItemClickListener(ItemViewHolder holder, NewsListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Article article = holder.item;

        // Rows whose article has no JSON ignore the tap, because NewsDetailFragment.newInstance
        // serialises that JSON into its arguments.
        if (article.getJson() != null) {
            NewsDetailFragment f = NewsDetailFragment.newInstance(article.getTitle(), article.getJson());
            ApptitanApplication.getInstance().getCurrentActivity().showFragment(f, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }

    }
}
