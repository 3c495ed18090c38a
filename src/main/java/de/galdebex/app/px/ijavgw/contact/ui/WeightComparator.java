package de.galdebex.app.px.ijavgw.contact.ui;

import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;

import java.util.Comparator;

class WeightComparator implements Comparator {
    final ContactListFragment fragment;

    WeightComparator(final ContactListFragment argContactListFragment) {
        this.fragment = argContactListFragment;
    }

    @Override
    public int compare(final Object argObject1, final Object argObject2) {
        return this.compareByWeight((ContentEntry) argObject1, (ContentEntry) argObject2);
    }

    public int compareByWeight(final ContentEntry argContentEntry1, final ContentEntry argContentEntry2) {
        // Sorts ascending by category weight, and entries with no category count as 0. Subtraction
        // overflows only for weights near the int limits, e.g. MAX_VALUE minus -1.
        return argContentEntry1.getWeight() - argContentEntry2.getWeight();
    }
}
