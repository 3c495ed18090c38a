package de.galdebex.app.px.ijavgw.fragment;

/**
 * Hosting activities of NavigationDrawerFragment must implement this, or attach throws.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);
}
