/*
 * Drawer open and close handler that refreshes the drawer list, records that the user has opened
 * the drawer once, and invalidates the activity's options menu after each change. The learned flag
 * it writes is the one NavigationDrawerFragment reads in onCreate and checks in setUp to decide
 * whether to open the drawer on start.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import de.galdebex.app.px.ijavgw.adapter.NavigationAdapter;

class DrawerToggle extends ActionBarDrawerToggle {
  final NavigationDrawerFragment drawerFragment;

  DrawerToggle(NavigationDrawerFragment drawerFragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
    super(activity, drawerLayout, toolbar, open, close);
    this.drawerFragment = drawerFragment;
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    super.onDrawerClosed(drawerView);
    // Returns early if the fragment is not added, so getActivity() would have no activity.
    if (!drawerFragment.isAdded()) {
      return;
    }
    drawerFragment.getActivity().supportInvalidateOptionsMenu();
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);

    // Re-reads the adapter from the list view so the fragment's field matches whatever setItems
    // last installed, then redraws the rows.
    drawerFragment.adapter = (NavigationAdapter) drawerFragment.drawerListView.getAdapter();
    drawerFragment.adapter.notifyDataSetChanged();

    if (!drawerFragment.isAdded()) {
      return;
    }

    if (!drawerFragment.userLearnedDrawer) {
      // The user manually opened the drawer; store this flag to prevent auto-showing
      // the navigation drawer automatically in the future.
      drawerFragment.userLearnedDrawer = true;
      SharedPreferences sp = PreferenceManager
              .getDefaultSharedPreferences(drawerFragment.app);
      sp.edit().putBoolean("navigation_drawer_learned", true).apply();
    }

    // Invalidation makes the activity run its menu creation again now that the drawer is open.
    drawerFragment.getActivity().supportInvalidateOptionsMenu();
  }
}
