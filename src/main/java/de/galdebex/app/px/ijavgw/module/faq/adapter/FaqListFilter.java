/*
 * Searches the adapter's full list for entries whose title or description contains the typed text,
 * ignoring case, and publishes the result into the adapter's shown list. Android's Filter runs
 * performFiltering off the main thread and publishResults on it, so only publishResults changes
 * items and triggers redraws. An empty query restores all of allItems, and a query with no match
 * leaves a single placeholder item, which getItemViewType turns into the empty row.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

import android.widget.Filter;

import de.galdebex.app.scan.model.FeedItem;

import java.util.ArrayList;

class FaqListFilter extends Filter {
    final FaqListAdapter adapter;

    FaqListFilter(FaqListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // constraint must not be null, since toString is called on it; lowercasing uses the
        // default locale.
        String filterString = constraint.toString().toLowerCase();
        if(filterString != null && filterString.length() != 0) {

            // Works on a copy so that removing the header leaves adapter.allItems intact; with
            // showHeader set, allItems must hold at least one element.
            ArrayList allEntries = new ArrayList(adapter.allItems);
            ArrayList matches = new ArrayList();
            // The header image's row is no entry: it stays in front of any match.
            Object header = adapter.showHeader ? allEntries.remove(0) : null;

            for (Object item : allEntries) {
                FeedItem entry = (FeedItem) item;
                String title = entry.getTitle();
                String description = entry.getDescription();

                if ((title != null && title.toLowerCase().contains(filterString)) || (description != null && description.toLowerCase().contains(filterString))) {
                    matches.add(entry);
                }

                // These are set inside the loop, so if no entries remain after the header is
                // removed, values stays null and publishResults shows the empty row.
                results.values = matches;
                results.count = matches.size();
            }
            // With no match the header is dropped as well, leaving only the empty row. Example:
            // header on, two entries and one match give the header followed by that entry, with a
            // count of 2.
            if (header != null && matches.size() > 0) {
                matches.add(0, header);
                results.count = matches.size();
            }
        }else {
            ArrayList all = new ArrayList(adapter.allItems);
            results.values = all;
            results.count = all.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (ArrayList) results.values;
        adapter.items.clear();

        if(adapter.filteredItems == null || adapter.filteredItems.size() <= 0) {
            // The placeholder gives the list one row for the empty view instead of none.
            adapter.items.add(new FeedItem(null, 0));
        } else {
            if (adapter.filteredItems != null) {
                for (Object item : adapter.filteredItems) {
                    FeedItem entry = (FeedItem) item;

                    adapter.items.add(entry);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        adapter.notifyDataSetChanged();
    }
}
