/*
 * Orders ContentEntry objects by ascending category weight; compare casts both arguments, so the
 * sorted list must hold only ContentEntry.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

import java.util.Comparator;

class WeightComparator implements Comparator {
    final ContactListFragment fragment;

    WeightComparator(final ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(final Object first, final Object second) {
        return this.compareByWeight((ContentEntry) first, (ContentEntry) second);
    }

    public int compareByWeight(final ContentEntry first, final ContentEntry second) {
        // Weights 2 and 5 give -3, so the weight-2 entry sorts first; entries without a category
        // count as weight 0.
        return first.getWeight() - second.getWeight();
    }
}
