/*
 * Narrows the POI rows to those whose title or tags contain the query, ignoring case, and writes
 * the result into the adapter's lists. performFiltering copies from allItems, or from shownItems
 * for an empty query; publishResults rebuilds displayedItems from the result and adds a
 * placeholder when nothing matched.
 */
package de.galdebex.app.ui.poilist;

import android.widget.Filter;

import de.galdebex.app.scan.model.FeedItem;

import java.util.ArrayList;

class PoiFilter extends Filter {

    final PoiListAdapter adapter;

    PoiFilter(PoiListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults oReturn = new FilterResults();
        // constraint must not be null; an empty query returns the list first shown.
        String filterString = constraint.toString().toLowerCase();

        if (filterString == null || filterString.length() == 0) {
            ArrayList filteredItems = new ArrayList<>(adapter.shownItems);
            oReturn.values = filteredItems;
            oReturn.count = filteredItems.size();

        } else {
            ArrayList filteredItems = new ArrayList<>(adapter.allItems);
            // The header entry stays first, where the adapter draws the header.
            ArrayList filterableItems = new ArrayList<>(filteredItems.subList(0, adapter.showHeader ? 1 : 0));
            // Example: showHeader true, allItems [header, Museum with tags art, Park] and the
            // query ART, lowercased to art, give [header, Museum] with count 2.
            for (Object object : filteredItems.subList(filterableItems.size(), filteredItems.size())) {
                FeedItem data = (FeedItem) object;
                String itemText = data.getTitle();
                String tags = data.getTags();

                if ((itemText != null && itemText.toLowerCase().contains(filterString)) ||
                        (tags != null && tags.toLowerCase().contains(filterString))
                        ) {
                    filterableItems.add(data);
                }
                // Assigned inside the loop, so values stays null when no entries follow the
                // header.
                oReturn.values = filterableItems;
                oReturn.count = filterableItems.size();
            }
        }
        return oReturn;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        // The result replaces filteredItems, which getItemViewType also reads.
        adapter.filteredItems = (ArrayList) filterResults.values;
        adapter.displayedItems.clear();

        // With no matches, a null-backed entry is shown after any header, which getItemViewType
        // reports as the empty row.
        if (adapter.filteredItems != null) {

            for (Object object : adapter.filteredItems) {
                adapter.displayedItems.add(object);
                adapter.notifyDataSetChanged();
            }

        }
        // Example: showHeader true and no match leave [header], size 1, so the placeholder is
        // appended as position 1.
        if (adapter.displayedItems.size() == (adapter.showHeader ? 1 : 0)) {
            adapter.displayedItems.add(new FeedItem(null, 0));
        }
        adapter.notifyDataSetChanged();
    }
}
