/*
 * Holds the header row of the news list. It finds the header image view once and registers a
 * HeaderClickListener on the row. NewsListAdapter.onBindViewHolder then sets item and loads the
 * image.
 */
package de.galdebex.app.px.ijavgw.newsmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.article.model.Article;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final NewsListAdapter adapter;
    public Article item;
    ApptitanImageView image;

    public HeaderViewHolder(final NewsListAdapter adapter, LinearLayout view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new HeaderClickListener(this, adapter));
        image = (ApptitanImageView) view.findViewById(R.id.recycler_header_image);
    }
}
