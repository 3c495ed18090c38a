/*
 * Feeds a RecyclerView with FAQ rows of five kinds: header image, category, section heading,
 * question and an empty-state row. items is the list actually shown, allItems is the full list the
 * filter searches, and filteredItems is the last filter result; FaqListFilter rewrites items in
 * place and notifies the adapter. getItemViewType picks each row's kind from the header flag, the
 * filter result and the FeedItem index. onCreateViewHolder maps that kind to a holder class, and
 * onBindViewHolder fills the holder according to its class. Click listeners reach the app,
 * metadata and question/answer labels through the holder's adapter.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;

import java.util.ArrayList;

import org.json.JSONObject;

public class FaqListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Click listeners use it to reach the current activity and show fragments.
     */
    ApptitanApplication app = ApptitanApplication.getInstance();
    /**
     * The rows on screen; FaqListFilter.publishResults clears and refills this same list.
     */
    ArrayList items;
    /**
     * Every search starts from this list, so filtering never loses entries.
     */
    ArrayList allItems;
    /**
     * When this is empty, getItemViewType reports every position as the empty row.
     */
    ArrayList filteredItems;
    /**
     * Must not be null, since the constructor reads meta from it; it is also handed on to nested
     * category lists.
     */
    JSONObject metadata;
    String question;
    String answer;


    private Context context;
    private Filter filter;
    private ImageLoader imageLoader;

    private int layoutResId;
    boolean showHeader;


    public FaqListAdapter(Context context, int resource, ArrayList items, ArrayList allItems, boolean showHeader, JSONObject metadata) {

        // Copies the lists so that clearing and refilling them during filtering leaves the
        // caller's lists unchanged.
        this.items = new ArrayList(items);
        this.allItems = new ArrayList(allItems);
        filteredItems = new ArrayList(items);
        filter = new FaqListFilter(this);
        this.metadata =  metadata;
        imageLoader = ImageLoader.getInstance();

        this.context = context;
        this.layoutResId = resource;
        this.showHeader = showHeader;

        // Without a meta object, question and answer stay null.
        JSONObject json = metadata.optJSONObject("meta");
        if (json != null) {
            question = json.optString("title_question", null);
            answer = json.optString("title_answer", null);
        }


    }


    // create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The question row uses this view, while every other branch inflates its own layout.
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_faq_list, parent, false);
        RecyclerView.ViewHolder viewHolder;

        // These ordinal comparisons must match the values getItemViewType returns, or rows get the
        // wrong holder.
        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_header_image, parent, false);
            viewHolder = new HeaderViewHolder(this, headerView);
        } else if(viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            LinearLayout emptyView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.apptitan_list_empty_view, parent, false);
            viewHolder = new EmptyViewHolder(this, emptyView);
        } else if(viewType == ItemViewType.TYPE_SECTION.ordinal()) {
            LinearLayout sectionView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_contact_list_section_header, parent, false);
            viewHolder = new SectionViewHolder(this, sectionView);
        } else if(viewType == ItemViewType.TYPE_CATEGORY.ordinal()) {
            v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_faq_list, parent, false);
            viewHolder = new CategoryViewHolder(this, v);
        } else {
            viewHolder = new FaqViewHolder(this, v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding dispatches on the holder's class; position indexes into items, the shown list.
        if (viewHolder instanceof FaqViewHolder) {
            FaqViewHolder holder = (FaqViewHolder) viewHolder;
            FeedItem item = (FeedItem) items.get(position);
            holder.item = item;


            // A question with no title is shown as an empty string.
            String title = item.getTitle() == null ? "" : item.getTitle();
            holder.title.setString(title);


        } else if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            FeedItem item = (FeedItem) items.get(position);
            holder.item = item;

            String title = item.getCategoryTitle();
            // getCategoryTitle must not return null here, since equals is called on it; the
            // general_category key is replaced by a localized label.
            if (title.equals("general_category")) {
                title = context.getString(R.string.contact_general_categoty);
            }

            holder.title.setString(title);
        } else if(viewHolder instanceof SectionViewHolder) {
            SectionViewHolder holder = (SectionViewHolder) viewHolder;
            FeedItem item = (FeedItem) items.get(position);
            holder.item = item;

            String title = item.getCategoryTitle();
            if (title.equals("general_category")) {
                title = context.getString(R.string.contact_general_categoty);
            }

            holder.sectionTitle.setText(title);
        }else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            FeedItem item = (FeedItem) items.get(position);
            holder.item = item;
            // The header item's JSON must hold a header_image object, because optJSONObject
            // returns null otherwise and the chained call fails.
            holder.headerImage.loadImage(imageLoader, item.getJson().optJSONObject("header_image").optString("src"), ImageScaleMode.SCALE_TO_WIDTH);
        } else if (viewHolder instanceof EmptyViewHolder) {
        }
    }


    @Override
    public int getItemCount() {
        // After any filter pass this is at least one, because publishResults adds a placeholder
        // when nothing matches.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: empty state first, then header, then the item's index. Example:
        // a filter with no match leaves one placeholder with no JSON, so position 0 becomes
        // TYPE_EMPTY even with showHeader on.
        FeedItem item = (FeedItem) items.get(position);

        int type;

        if((item.getJson() == null && items.size() == 1) || filteredItems.size() == 0)  {
            type =  ItemViewType.TYPE_EMPTY.ordinal();
        } else if (isHeaderPosition(position)) {
            type =  ItemViewType.TYPE_HEADER.ordinal();
        } else if(item.getIndex() == 0) {
            type =  ItemViewType.TYPE_CATEGORY.ordinal();
        } else if(item.getIndex() == 2) {
            type =  ItemViewType.TYPE_SECTION.ordinal();
        } else {
            type =  ItemViewType.TYPE_ITEM.ordinal();
        }

        return type;
    }


    /**
     * The filter puts the header back in front of any matches, so position 0 still holds it after
     * filtering.
     */
    private boolean isHeaderPosition(int position) {
        return showHeader == true && position == 0;
    }


    @Override
    public Filter getFilter() {
        // Normally already set by the constructor; this only rebuilds the filter if the field was
        // cleared.
        if(filter == null) {
            filter = new FaqListFilter(this);
        }
        return filter;
    }
}
