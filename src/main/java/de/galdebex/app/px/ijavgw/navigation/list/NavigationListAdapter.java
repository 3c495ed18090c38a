/*
 * Feeds a RecyclerView from a list of FileInfo entries in three row kinds: a header image,
 * ordinary items and an empty-list placeholder. getItemViewType picks the kind per position,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the entry at that position. A header can only be position 0, and only when showHeader is set, so
 * the caller must put the header entry first.
 */
package de.galdebex.app.px.ijavgw.navigation.list;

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
import de.galdebex.app.qrscan.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the navigation list generated from JSON and
 * rendered by {@link de.galdebex.app.px.ijavgw.navigation.submenu.SubmenuFragment}
 */
public class NavigationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList items;
    private Context context;
    private int layoutResId;
    private boolean showHeader;
    ApptitanApplication app;
    MainActivity activity;

    public NavigationListAdapter(Context context, int layoutResourceId, List objects, boolean showHeader) {
        // Copies the given list, so adding to or removing from the caller's list afterwards does
        // not change the rows.
        this.items = new ArrayList(objects);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.showHeader = showHeader;
        app = ApptitanApplication.getInstance();
        // The click listeners read both through their holders to create and show the next
        // fragment.
        activity = app.getCurrentActivity();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // The ordinary row layout is inflated first and replaced for header and empty rows, so
        // only the item branch keeps it.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_navigation_list, parent, false);

        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            view = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_header_image, parent, false);
            viewHolder = new HeaderViewHolder(this, view);
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            view = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, parent, false);
            viewHolder = new EmptyViewHolder(this, view);
        } else {
            viewHolder = new ItemViewHolder(this, view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileInfo item;
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            item = (FileInfo) this.items.get(position);
            itemViewHolder.item = item;
            itemViewHolder.titleView.setString(item.getTitle());
            // The icon is stored as a number and shown as the single character it converts to.
            String fontIcon = Character.toString((char) item.getIcon());
            itemViewHolder.iconView.setText(fontIcon);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.item = (FileInfo) items.get(position);
            // The header entry's JSON is the submenu's meta object, whose header_image object
            // holds the image source.
            JSONObject headerImageDict = headerViewHolder.item.getJson().optJSONObject("header_image");
            String headerImageUrl = headerImageDict.optString("src");
            if (headerImageUrl != null) {
                headerViewHolder.headerImage.setVisibility(View.VISIBLE);
                headerViewHolder.headerImage.loadImage(ImageLoader.getInstance(), headerImageUrl, ImageScaleMode.SCALE_TO_WIDTH);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FileInfo f = (FileInfo) items.get(position);
        // The empty type wins over the header: a list whose only entry has no JSON shows the
        // placeholder even when showHeader is set. Example: entries header, A, B with showHeader
        // give the types header, item, item.
        return (f.getJson() == null) && (items.size() == 1) ?
                ItemViewType.TYPE_EMPTY.ordinal() : isHeaderPosition(position) ? ItemViewType.TYPE_HEADER.ordinal() : ItemViewType.TYPE_ITEM.ordinal();
    }

    private boolean isHeaderPosition(int position) {
        return showHeader && position == 0;
    }


}
