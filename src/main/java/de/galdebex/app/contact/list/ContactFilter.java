package de.galdebex.app.contact.list;

import android.widget.Filter;

import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

import java.util.ArrayList;

/**
 * Matches the query as a case-insensitive substring of first or last name; an empty query restores
 * the entries first shown.
 */
class ContactFilter extends Filter {

    final ContactListAdapter adapter;

    ContactFilter(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // toString throws on a null constraint, so the later null check never applies.
        String searchFor = charSequence.toString().toLowerCase();

        if (searchFor == null || searchFor.length() == 0) {
            ArrayList tempList = new ArrayList(this.adapter.shownItems);

            filterResults.values = tempList;
            filterResults.count = tempList.size();
        } else {
            ArrayList tempList = new ArrayList(this.adapter.allItems);
            ContentEntry entry;

            // The header entry stays first, where the adapter draws the header.
            ArrayList resultList = new ArrayList(tempList.subList(0, adapter.showHeader ? 1 : 0));

            for (Object tempListObj : tempList.subList(resultList.size(), tempList.size())) {
                entry = (ContentEntry) tempListObj;
                String firstName = entry.getFirstName();
                String lastName = entry.getLastName();

                if ((firstName != null && firstName.toLowerCase().contains
                        (searchFor))
                        || (lastName != null && lastName.toLowerCase().contains
                        (searchFor))) {
                    resultList.add(entry);
                }
            }
            filterResults.values = resultList;
            filterResults.count = resultList.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults
            results) {

        this.adapter.filteredItems = (ArrayList) results.values;
        // Cleared in place, so views keep the same list object the adapter already reads.
        this.adapter.items.clear();

        if (this.adapter.filteredItems != null) {
            for (Object entry : this.adapter.filteredItems) {
                adapter.items.add(entry);
                adapter.notifyDataSetChanged();
            }

        }
        if (adapter.items.size() == (adapter.showHeader ? 1 : 0)) {
            // With no match a JSON-less placeholder is added after any header so the empty view
            // has a row to show.
            adapter.items.add(new ContentEntry(null, 0));
        }
        this.adapter.notifyDataSetChanged();

    }
}
