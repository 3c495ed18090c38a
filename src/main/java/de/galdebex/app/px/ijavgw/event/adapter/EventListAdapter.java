/*
 * Feeds a RecyclerView from a list of EventModel objects, with three row kinds: event rows,
 * section headers and an empty-list placeholder. getItemViewType picks the kind per position as an
 * ItemViewType ordinal, onCreateViewHolder maps that ordinal to a holder class, and
 * onBindViewHolder fills the holder by checking its class. Event rows keep their model in the
 * holder so EventClickListener can open the right detail screen.
 */
package de.galdebex.app.px.ijavgw.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.px.ijavgw.event.detail.EventModel;

import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Application singleton, used here for the theme's primary colour on section headers and by
     * EventClickListener to reach the current activity.
     */
    ApptitanApplication app = ApptitanApplication.getInstance();
    private Context context;
    /**
     * Raw list; every element is cast to EventModel, so it must hold nothing else.
     */
    private List items;
    private ImageLoader imageLoader;

    public EventListAdapter(Context context, int resource, List items) {
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_module_event_list, parent, false);
        // The view type codes are ItemViewType ordinals, so they must match what getItemViewType returns.
        if (viewType == ItemViewType.TYPE_ITEM.ordinal()) {
            viewHolder = new EventViewHolder(this, (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module_event_list, parent, false));
        } else if (viewType == ItemViewType.TYPE_SECTION.ordinal()) {
            viewHolder = new SectionViewHolder(this, (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module_event_list_section_header, parent, false));
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            viewHolder = new EmptyViewHolder(this, (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, parent, false));
        } else {
            // Any other view type falls back to a plain event row.
            viewHolder = new EventViewHolder(this, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventViewHolder) {
            EventViewHolder viewHolder = (EventViewHolder) holder;
            EventModel item = (EventModel) items.get(position);
            // Stored so the holder's click listener, set once at creation, opens the model bound
            // now rather than the one shown before the row was recycled.
            viewHolder.event = item;
            // Each optional part is hidden with GONE when absent, so a recycled row collapses that
            // part instead of showing the previous event's text or image.
            if (item.getTitle() != null) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setString(item.getTitle());
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
            }
            if (item.formatDateRange(false) != null) {
                viewHolder.dateView.setVisibility(View.VISIBLE);
                viewHolder.dateView.setString(item.formatDateRange(false));
            } else {
                viewHolder.dateView.setVisibility(View.GONE);
            }
            if (item.getFileId() != null) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.loadImage(imageLoader, item.getFileId(), ImageScaleMode.THUMBNAIL);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            EventModel item = (EventModel) items.get(position);
            if (item.getTitle() != null) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(item.getTitle());
                // Section titles take the theme's primary colour on every bind.
                viewHolder.titleView.setTextColor(app.getAppTheme().getPrimaryColor());
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
            }
        } else if (holder instanceof EmptyViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        EventModel item = (EventModel) items.get(position);
        // a single item without data stands for an empty list
        if (item.getJson() == null && items.size() == 1) {
            return ItemViewType.TYPE_EMPTY.ordinal();
        }
        // Compact models become section headers, which carry no click listener, instead of event
        // rows.
        if (item.isCompact()) {
            return ItemViewType.TYPE_SECTION.ordinal();
        }
        return ItemViewType.TYPE_ITEM.ordinal();
    }
}
