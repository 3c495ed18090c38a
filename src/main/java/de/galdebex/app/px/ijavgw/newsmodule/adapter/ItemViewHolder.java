/*
 * Caches the views of one article row and wires the row to ItemClickListener. The views are looked
 * up once by id, so binding doesn't search the layout again. NewsListAdapter.onBindViewHolder
 * writes item, and the click listener reads it.
 */
package de.galdebex.app.px.ijavgw.newsmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.article.model.Article;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final NewsListAdapter adapter;
    ApptitanImageView image;
    ApptitanTextView titleView;
    ApptitanTextView dateView;
    ApptitanTextView descriptionView;
    public Article item;

    public ItemViewHolder(final NewsListAdapter adapter, final LinearLayout view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new ItemClickListener(this, adapter));
        image = (ApptitanImageView) view.findViewById(R.id.news_image_image_view);
        titleView = (ApptitanTextView) view.findViewById(R.id.news_item_title);
        // findViewById returns null when the inflated row layout has no such id; the adapter
        // checks only dateView for null.
        dateView = (ApptitanTextView) view.findViewById(R.id.news_item_date);
        descriptionView = (ApptitanTextView) view.findViewById(R.id.news_item_description);
    }
}
