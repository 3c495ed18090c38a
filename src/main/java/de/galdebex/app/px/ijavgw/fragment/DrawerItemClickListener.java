/*
 * Forwards taps on drawer list rows to the drawer fragment's selectItem.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.qrscan.model.FileInfo;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
  final NavigationDrawerFragment drawerFragment;

  DrawerItemClickListener(NavigationDrawerFragment drawerFragment) {
    this.drawerFragment = drawerFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Object object = parent.getItemAtPosition(position);

    // Rows whose adapter item is not a FileInfo are ignored, so only FileInfo rows change the
    // selection.
    if (object instanceof FileInfo) {
      drawerFragment.selectItem(position);
    } 
  }
}
