/*
 * Posted to the drawer layout by setUp so the toggle syncs its indicator after layout has run.
 */
package de.galdebex.app.px.ijavgw.fragment;

class DrawerToggleSyncRunnable implements Runnable {
  final NavigationDrawerFragment drawerFragment;

  DrawerToggleSyncRunnable(NavigationDrawerFragment drawerFragment) {
    this.drawerFragment = drawerFragment;
  }

  @Override
  public void run() {
    drawerFragment.drawerToggle.syncState();
  }
}
