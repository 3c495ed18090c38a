/*
 * Binds a mixed POI list of header image, category, section, POI and empty rows to a RecyclerView
 * and filters it through PoiFilter. getItemViewType picks each row's kind from displayedItems,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the same list. PoiFilter reads allItems and shownItems and rewrites filteredItems and
 * displayedItems, so those lists are state shared by both classes.
 */
package de.galdebex.app.ui.poilist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.scan.model.FeedItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Passed to a new PoiListFragment when a category row is tapped.
     */
    JSONObject headerJson;
    /**
     * Every entry the filter searches, header first when showHeader is set.
     */
    ArrayList allItems;
    /**
     * The list shown at the start, restored by the filter on an empty query.
     */
    ArrayList shownItems;
    private ImageLoader imageLoader;
    private int layoutResId;
    Context context;
    /**
     * When set, position 0 is the header row and stays first through filtering.
     */
    boolean showHeader;
    /**
     * The last filter result; a size of zero turns every row into the empty type in
     * getItemViewType.
     */
    ArrayList filteredItems;
    ArrayList displayedItems;
    private Filter filter;
    private ApptitanApplication application = ApptitanApplication.getInstance();

    /**
     * Each list argument is copied into a new ArrayList, so later adds or removes on the caller's
     * lists do not reach the adapter; itemsToDisplay seeds the displayed, shown and filtered
     * lists, and items seeds allItems.
     */
    public PoiListAdapter(Context context, int resource, ArrayList itemsToDisplay, ArrayList items, boolean showHeader, JSONObject headerJson) {
        displayedItems = new ArrayList(itemsToDisplay);
        allItems = new ArrayList(items);
        shownItems = new ArrayList(itemsToDisplay);
        filteredItems = new ArrayList(itemsToDisplay);
        filter = new PoiFilter(this);
        this.headerJson = headerJson;
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.layoutResId = resource;
        this.showHeader = showHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // This POI row layout is inflated up front and used only by the final else branch; the
        // other branches inflate their own layout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_module_poi_list, viewGroup, false);
        RecyclerView.ViewHolder holder;

        // viewType values are the ordinals that getItemViewType returns, so both methods must use
        // the same enum constants.
        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            view = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recycler_view_header_image, viewGroup, false);
            holder = new HeaderImageHolder(this, view);

        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            view = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, viewGroup, false);
            holder = new EmptyViewHolder(this, view);

        } else if (viewType == ItemViewType.TYPE_SECTION.ordinal()) {
            view = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_module_contact_list_section_header, viewGroup, false);
            holder = new SectionHolder(this, view);

        } else if (viewType == ItemViewType.TYPE_CATEGORY.ordinal()) {
            view = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_module_poi_list, viewGroup, false);
            holder = new PoiCategoryHolder(this, view);

        } else {
            holder = new PoiItemHolder(this, view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders are matched by class, and each branch reads displayedItems at the same position
        // except the header branch.
        if (holder instanceof PoiItemHolder) {
            PoiItemHolder itemHolder = (PoiItemHolder) holder;
            FeedItem data = (FeedItem) displayedItems.get(position);
            itemHolder.item = data;

            // The highlight icon is shown or hidden for each bound POI, as holders are recycled.
            itemHolder.highlightIcon.setVisibility(data.isHighlighted() ? View.VISIBLE : View.GONE);

            // Made visible here, then set to INVISIBLE when there is no URL; unlike GONE,
            // INVISIBLE keeps the icon's space in the row.
            itemHolder.iconView.setVisibility(View.VISIBLE);
            itemHolder.titleView.setString(data.getTitle());

            String iconUrl = null;
            try {
                // getJSONObject throws when "file" is missing or not an object; the exception is
                // swallowed and iconUrl stays null.
                JSONObject icon = data.getJson().getJSONObject("file");
                // Passing null as the fallback makes a missing "src" fail the isNotEmpty check and
                // hide the icon.
                iconUrl = icon.optString("src", null);
            } catch (JSONException ignored) {
            }

            if (application.isNotEmpty(iconUrl)) {
                itemHolder.iconView.loadImageScaled(
                        imageLoader, iconUrl, ImageScaleMode.THUMBNAIL, context.getResources().getDimension(R.dimen.poi_list_item_thumbnail_size));

                itemHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iconView.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof PoiCategoryHolder) {
            PoiCategoryHolder itemHolder = (PoiCategoryHolder) holder;
            FeedItem data = (FeedItem) displayedItems.get(position);
            itemHolder.item = data;
            String title = data.getCategoryTitle();

            // The general_category key gets a fixed label here, while section rows use a string
            // resource for it.
            if (title.equals("general_category")) {
                title = "Allgemein";
            }

            itemHolder.titleView.setString(title);
            itemHolder.iconView.setVisibility(View.GONE);

        } else if (holder instanceof SectionHolder) {
            SectionHolder itemHolder = (SectionHolder) holder;
            FeedItem data = (FeedItem) displayedItems.get(position);
            itemHolder.item = data;
            String title = data.getCategoryTitle();

            if (title.equals("general_category")) {
                title = context.getString(R.string.contact_general_categoty);
            }

            itemHolder.titleView.setText(title);
            itemHolder.titleView.setTextColor(application.getAppTheme().getTextColor());

        } else if (holder instanceof HeaderImageHolder) {
            HeaderImageHolder itemHolder = (HeaderImageHolder) holder;
            // Read from allItems rather than displayedItems, so this relies on allItems holding
            // the header at the same position.
            FeedItem data = (FeedItem) allItems.get(position);
            itemHolder.item = data;

            // Without a "header_image" object or its source no image is loaded.
            JSONObject headerImage = itemHolder.item.getJson().optJSONObject("header_image");
            String headerImageUrl = headerImage != null ? headerImage.optString("src") : "";
            // Visibility is only set when a URL is present; otherwise it stays as the layout or an
            // earlier bind left it.
            if (!headerImageUrl.isEmpty()) {
                itemHolder.imageView.setVisibility(View.VISIBLE);
                ImageLoader loader = ImageLoader.getInstance();
                itemHolder.imageView.loadImage(loader, headerImageUrl, ImageScaleMode.SCALE_TO_WIDTH);
            }

        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: empty, header, then the item's index. Example: showHeader true
        // gives size 2, so [header, FeedItem(null, 0)] makes position 1 TYPE_EMPTY; index 0 gives
        // a category, 2 a section, any other a POI. When filteredItems is empty, every position,
        // the header too, is TYPE_EMPTY.
        FeedItem data = (FeedItem) displayedItems.get(position);

        int size = 1;
        if (showHeader) size++;

        return (data.getJson() == null && displayedItems.size() == size || filteredItems.size() == 0) ?
                ItemViewType.TYPE_EMPTY.ordinal() :
                isHeaderPosition(position) ?
                        ItemViewType.TYPE_HEADER.ordinal() :
                        (data.getIndex() == 0) ?
                                ItemViewType.TYPE_CATEGORY.ordinal() :
                                (data.getIndex() == 2) ?
                                        ItemViewType.TYPE_SECTION.ordinal() :
                                        ItemViewType.TYPE_ITEM.ordinal();
    }

    private boolean isHeaderPosition(int position) {
        return showHeader && position == 0;
    }

    @Override
    public Filter getFilter() {
        // Also created on demand, though the constructor already sets it.
        if (filter == null) {
            filter = new PoiFilter(this);
        }
        return filter;
    }
}
