/*
 * Shows a module's content items in a RecyclerView as an optional header at position 0, ordinary
 * rows, or a single empty-state row. getItemViewType picks one of three types per position,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the item at the same index. Positions map straight to list indices, header included, so the
 * header's content item is the list's first element. The package-private fields are read by the
 * rows' click listener to open a gallery.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.px.ijavgw.model.content.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModuleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList items;
    private int layoutResId;
    private Context context;
    /**
     * Taken from the application at construction and used by ItemClickListener to show the gallery
     * fragment.
     */
    MainActivity activity;
    private ApptitanApplication application;
    boolean showHeader;
    String moduleId;
    String sourceUrl;
    private ImageLoader imageLoader;

    public ModuleRecyclerAdapter(Context context, int resource, List items, boolean showHeader, String moduleId, String sourceUrl) {
        // Copied, so later changes to the caller's list are not seen.
        this.items = new ArrayList(items);
        this.context = context;
        this.layoutResId = resource;
        this.showHeader = showHeader;
        this.moduleId = moduleId;
        this.sourceUrl = sourceUrl;
        imageLoader = ImageLoader.getInstance();
        application = ApptitanApplication.getInstance();
        activity = application.getCurrentActivity();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflated for every type; the header branch leaves it unused and the empty branch
        // replaces it. Each layout root must be a LinearLayout or the cast throws.
        LinearLayout layoutView = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutResId, viewGroup, false);
        if (viewType == ItemViewType.TYPE_HEADER.ordinal() ) {
            LinearLayout header = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recycler_view_header_image, viewGroup, false);
            viewHolder = new HeaderViewHolder(this, header);
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            layoutView = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, viewGroup, false);
            viewHolder = new EmptyViewHolder(this, layoutView);
        } else {
            viewHolder = new ItemViewHolder(this, layoutView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder thisHolder = (ItemViewHolder) holder;
            ContentItem item = (ContentItem) items.get(position);

            thisHolder.item = item;
            thisHolder.titleView.setString(item.getTitle());
            // Holders are recycled, so both branches set visibility; a null description is GONE
            // and frees its space.
            if (item.getDescription() == null) {
                thisHolder.descriptionView.setVisibility(View.GONE);
            } else {
                thisHolder.descriptionView.setVisibility(View.VISIBLE);
                thisHolder.descriptionView.setString(item.getDescription());
            }

            if (item.getImageSrc() != null) {
                thisHolder.imageView.loadImage(imageLoader, item.getImageSrc(), ImageScaleMode.THUMBNAIL);
                thisHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the image's space in the row.
                thisHolder.imageView.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof HeaderViewHolder){

            final HeaderViewHolder thisHolder = (HeaderViewHolder) holder;
            thisHolder.item = (ContentItem) items.get(position);

            // Without a "header_image" object or its source no image is loaded.
            JSONObject headerImage = thisHolder.item.getJson().optJSONObject("header_image");
            String imageUrl = headerImage != null ? headerImage.optString("src") : "";
            // With no else branch, an empty URL leaves the view's earlier visibility and image as
            // they were.
            if (!imageUrl.isEmpty()) {
                thisHolder.headerImage.setVisibility(View.VISIBLE);
                thisHolder.headerImage.loadImage(ImageLoader.getInstance(), imageUrl, ImageScaleMode.SCALE_TO_WIDTH);
            }
        } else if (holder instanceof EmptyViewHolder){
        }
    }

    /**
     * Example: with showHeader set and two items, the first with JSON and the second without,
     * position 0 is the header and position 1 the empty row; with three items no position is
     * empty.
     */
    @Override
    public int getItemViewType(int position) {
        // The empty type applies only when the single item after any header has null JSON;
        // otherwise position 0 becomes a header only when showHeader is set.
        return ((ContentItem) items.get(position)).getJson() == null && items.size() == (showHeader ? 2 : 1) ? ItemViewType.TYPE_EMPTY.ordinal() : isHeaderPosition(position) ? ItemViewType.TYPE_HEADER.ordinal() : ItemViewType.TYPE_ITEM.ordinal();
    }

    @Override
    public int getItemCount() {
        // Counts the header too, since its item is the list's first element.
        return items.size();
    }

    private boolean isHeaderPosition(int position) {
        return showHeader && position == 0;
    }
}
