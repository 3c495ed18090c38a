/*
 * Drives a RecyclerView that mixes a header image, category rows, section headings, contact rows
 * and an empty view. It keeps several lists: items is what is displayed and what ContactFilter
 * clears and refills; allItems is what the filter searches; shownItems is what an empty query
 * restores; filteredItems is the last filter result. getItemViewType picks a type from the
 * position and the entry's index. onCreateViewHolder inflates a layout and holder for that type,
 * and onBindViewHolder fills the views by holder class.
 */
package de.galdebex.app.contact.list;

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
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Click listeners cast this to ApptitanApplication; it is also used here to look up strings.
     */
    Context context;
    /**
     * Passed unchanged to every ContactListFragment opened from a category row.
     */
    JSONObject json;
    /** Items currently displayed. */
    ArrayList items;
    /**
     * The entries ContactFilter searches. When showHeader is set, the filter keeps the first entry
     * as the header.
     */
    ArrayList allItems;
    /**
     * The entries first displayed, restored when the query is empty.
     */
    ArrayList shownItems;

    /**
     * Last filter result. When it is empty, getItemViewType returns TYPE_EMPTY for every position.
     */
    ArrayList filteredItems;

    private int layoutId;
    private ImageLoader imageLoader;
    private Filter filter;

    /**
     * When true, position 0 is the header, and the filter and the empty check both count one extra
     * entry.
     */
    boolean showHeader;


    public ContactListAdapter(Context context, int layoutid, ArrayList
            contentEntriesToDisplay, ArrayList allContentEntries, boolean
                                      showHeader, JSONObject json) {

        // Each list is a separate shallow copy, so the filter's clear and add on items leave the
        // caller's lists and the other copies unchanged.
        this.items = new ArrayList(contentEntriesToDisplay);
        this.allItems = new ArrayList(allContentEntries);
        this.shownItems = new ArrayList(contentEntriesToDisplay);
        this.filteredItems = new ArrayList(contentEntriesToDisplay);
        this.filter = new ContactFilter(this);

        this.json = json;
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.layoutId = layoutid;
        this.showHeader = showHeader;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The default layout is inflated before the type is checked. The header, empty and section
        // branches discard it, and the category branch inflates a second copy.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent
                .getContext())
                .inflate(this.layoutId, parent, false);

        RecyclerView.ViewHolder itemViewHolder;

        // viewType is the ordinal returned by getItemViewType.
        if (viewType == ItemViewType.TYPE_HEADER.ordinal()) {
            LinearLayout headerLayout = (LinearLayout) LayoutInflater.from
                    (parent.getContext())
                    .inflate(R.layout.recycler_view_header_image, parent, false);
            itemViewHolder = new HeaderViewHolder(this, headerLayout);
        } else if (viewType == ItemViewType.TYPE_EMPTY.ordinal()) {
            LinearLayout emptyLayout = (LinearLayout) LayoutInflater.from
                    (parent.getContext())
                    .inflate(R.layout
                            .apptitan_list_empty_view, parent, false);
            itemViewHolder = new EmptyViewHolder(this, emptyLayout);
        } else
        if (viewType == ItemViewType.TYPE_CATEGORY.ordinal()) {
            layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(this.layoutId, parent, false);
            itemViewHolder = new CategoryViewHolder(this, layout);
        } else
        if (viewType == ItemViewType.TYPE_SECTION.ordinal()) {
            LinearLayout sectionLayout = (LinearLayout) LayoutInflater.from
                    (parent.getContext())
                    .inflate(R.layout.item_module_contact_list_section_header,
                            parent, false);
            itemViewHolder = new SectionViewHolder(this, sectionLayout);
        } else {
            // Covers TYPE_ITEM and any ordinal not matched above.
            itemViewHolder = new ItemViewHolder(this, layout);
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder items_holder = (ItemViewHolder) holder;

            // Rows bind from items, the displayed list, so positions follow the current filter.
            ContentEntry ce = (ContentEntry) this.items.get(position);
            items_holder.item = ce;

            // The title is joined with a space before each name part. Title "T", first "F" and
            // last "L" give "T F L"; with no title the result is " F L", with a leading space.
            String displayTitle = "";
            if (ce.getTitle() != null){
                displayTitle = ce.getTitle();
            }
            if (ce.getFirstName() != null) {
                displayTitle = displayTitle + " " + ce.getFirstName();
            }
            if (ce.getLastName() != null) {
                displayTitle = displayTitle + " " + ce.getLastName();
            }

            // An empty title clears the view that a recycled row may still show.
            if (items_holder.titleView != null)
            {
                items_holder.titleView.setString(displayTitle);
            }
            // Reset to visible on every bind of a contact row.
            items_holder.iconView.setVisibility(View.VISIBLE);

            String src = ce.getFileSource();
            if(src!=null) {
                items_holder.iconView.loadImageScaled(
                        this.imageLoader,
                        src,
                        ImageScaleMode.THUMBNAIL,
                        50.0F);
            } else {
                // Fallback image when the entry has no file source.
                items_holder.iconView.loadImageScaled(
                        this.imageLoader,
                        "drawable://" + R.drawable.ic_person_placeholder,
                        ImageScaleMode.EXTERNAL,
                        50.0F);
            }
            
        } else if (holder instanceof CategoryViewHolder) {

            CategoryViewHolder category_holder = (CategoryViewHolder) holder;

            ContentEntry ce = (ContentEntry) this.items.get(position);
            category_holder.item = ce;


            // The key "general_category" is replaced by its localized string; any other title is
            // shown as stored.
            String title = ce.getCategoryTitle();
            if(title.equals("general_category")){
                title = context.getString(R.string.contact_general_categoty);
            }

            category_holder.titleView.setString(title);
            // Category rows show only the title.
            category_holder.iconView.setVisibility(View.GONE);

        }else if (holder instanceof SectionViewHolder) {

            SectionViewHolder section_holder = (SectionViewHolder) holder;

            ContentEntry ce = (ContentEntry) this.items.get(position);
            section_holder.item = ce;

            String displayTitle = ce.getCategoryTitle();
            if(displayTitle.equals("general_category")){
                displayTitle = context.getString(R.string.contact_general_categoty);
            }

            section_holder.titleView.setText(displayTitle);
            // The theme's primary colour is applied on every bind.
            section_holder.titleView.setTextColor(ApptitanApplication.getInstance()
                    .getAppTheme().getPrimaryColor());
        } else if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder header_holder = (HeaderViewHolder) holder;

            // Reads allItems, not items. The header type is only chosen for position 0, so this
            // binds allItems' first entry.
            ContentEntry ce = (ContentEntry) this.allItems.get(position);
            header_holder.item = ce;

            String src = header_holder.item.getJson().optJSONObject
                    ("header_image").optString("src");
            if(src!=null) {
                header_holder.imageView.setVisibility(View.VISIBLE);
                header_holder.imageView.loadImage(
                        ImageLoader.getInstance(),
                        src,
                        ImageScaleMode.SCALE_TO_WIDTH);
            }
        } else if (holder instanceof EmptyViewHolder) {

        }
    }


    @Override
    public int getItemCount() {
        // The count includes the header and any empty placeholder the filter added.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Rules in order: empty, then header, then category (index 0), then section (index 2),
        // then item. With a header and no match, items is [header, placeholder]; the size is 2,
        // which equals minSize, so the JSON-less placeholder at position 1 is TYPE_EMPTY.
        ContentEntry ce = (ContentEntry) this.items.get(position);

        int minSize = 1;
        if(showHeader){
            minSize = 2;
        }

        // The empty check runs before the header check, so an empty filteredItems turns even
        // position 0 into the empty view.
        if ((ce.getJson() == null && this.items.size() == minSize) || this
                .filteredItems.size() == 0) {
            return ItemViewType.TYPE_EMPTY.ordinal();
        }else if (isHeaderPosition(position)) {
            return ItemViewType.TYPE_HEADER.ordinal();
        }else if (ce.getIndex() == 0) {
            return ItemViewType.TYPE_CATEGORY.ordinal();
        }else if (ce.getIndex() == 2) {
            return ItemViewType.TYPE_SECTION.ordinal();
        }
        return ItemViewType.TYPE_ITEM.ordinal();
    }

    private boolean isHeaderPosition(int position) {
        // Only position 0, and only when showHeader is set.
        return this.showHeader && position == 0;
    }

    @Override
    public Filter getFilter() {
      // The constructor already creates the filter, so this branch only runs if filter has been
      // cleared.
      if(filter == null){
          filter = new ContactFilter(this);
      }
      return filter;
    }
}
