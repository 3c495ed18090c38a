/*
 * Turns a list of Article objects into RecyclerView rows of three kinds: an optional header image,
 * ordinary article rows and an empty-state row. The list is used as given. A header, when present,
 * is itself element 0, so positions index the list with no offset. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it. The
 * row layout passed in also decides how article images are scaled.
 */
package de.galdebex.app.px.ijavgw.newsmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.px.ijavgw.article.model.Article;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List items;
    private Context context;
    /**
     * Layout inflated for article rows; its root must be a LinearLayout, because
     * onCreateViewHolder casts to it.
     */
    private int layoutResId;
    private boolean showHeader;

    public NewsListAdapter(Context context, List items, int layoutResId, boolean showHeader) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
        this.showHeader = showHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);

        // Header and empty rows use their own layouts instead of the article layout, and those
        // roots must also be LinearLayout.
        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_header_image, parent, false);

            return new HeaderViewHolder(this, headerView);
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, parent, false);
            return new EmptyViewHolder(this, headerView);
        }

        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Article currentItem = (Article) items.get(position);
            itemHolder.item = currentItem;
            ImageLoader imageLoader = ImageLoader.getInstance();

            itemHolder.titleView.setString(currentItem.getTitle());

            // dateView is null when the row layout lacks news_item_date, so such layouts show no
            // date.
            if (itemHolder.dateView != null) {

                String rawDate = currentItem.getPubDate() != null ? currentItem.getPubDate().optString("date") : "";
                String dateString = ApptitanApplication.getInstance().formatDate(rawDate, false);

                itemHolder.dateView.setString(dateString);
            }

            String description = currentItem.getDescription();
            // Removes script elements case-insensitively, each match ending at the first "/>" or
            // "</script>", before Html.fromHtml converts the markup to plain text.
            description = description.replaceAll("(?i)<script.*?(/>|</script>)", "");
            description = Html.fromHtml(description, null, null).toString();
            // Html.fromHtml puts the object replacement character U+FFFC where images were; each
            // one becomes a space.
            description = description.replace('\uFFFC', ' ');
            // One pass replaces each pair of spaces, so three spaces become two and four also
            // become two.
            description = description.replace("  ", " ");
            description = description.replace("\n", " ");
            description = description.trim();

            itemHolder.descriptionView.setString(description);

            // Visibility is set in both branches because holders are recycled and may still carry
            // the previous row's state.
            if (currentItem.getFileId() == null) {
                itemHolder.image.setVisibility(View.GONE);
            } else {
                itemHolder.image.setVisibility(View.VISIBLE);

                // The big-item layout shows the image at full width; every other layout loads a
                // thumbnail.
                if (layoutResId == R.layout.item_module_news_list_big_item) {
                    itemHolder.image.loadImage(
                            imageLoader, currentItem.getFileId(), ImageScaleMode.SCALE_TO_WIDTH);
                } else {
                    itemHolder.image.loadImage(imageLoader, currentItem.getFileId(), ImageScaleMode.THUMBNAIL);
                }

            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.item = (Article) items.get(position);

            // optJSONObject yields null when header_image is missing, so a header item must carry
            // it; NewsListFragment adds a header only when header_image has a non-empty src.
            String headerImageUrl = headerHolder.item.getJson().optJSONObject("header_image")
                    .optString("src");

            if (headerImageUrl != null) {
                headerHolder.image.setVisibility(View.VISIBLE);
                headerHolder.image.loadImage(
                        ImageLoader.getInstance(), headerImageUrl, ImageScaleMode.SCALE_TO_WIDTH);
            } else if (holder instanceof EmptyViewHolder) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Article currentItem = ((Article) items.get(position));

        // i is the list size at which an item without JSON counts as the empty row. Example: with
        // showHeader true and the list [header, placeholder], the size is 2, which equals i. The
        // placeholder at position 1 then becomes TYPE_EMPTY, while the header at position 0 still
        // falls through to TYPE_HEADER.
        int i = 1;

        if (showHeader) {
            i = 2;
        }

        // only the placeholder item (plus the header, if shown) is in the list
        if (currentItem.getJson() == null && items.size() == i) {
            return ItemViewType.TYPE_EMPTY.ordinal();
        }

        if (isHeaderPosition(position)) {
            return ItemViewType.TYPE_HEADER.ordinal();
        }

        return ItemViewType.TYPE_ITEM.ordinal();
    }

    private boolean isHeaderPosition(int position) {
        return showHeader && position == 0;
    }
}
