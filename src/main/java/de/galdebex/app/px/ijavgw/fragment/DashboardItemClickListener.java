/*
 * Turns a tap on a dashboard grid cell into a fragment switch that goes on the back stack, so Back
 * returns to the grid.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

class DashboardItemClickListener implements AdapterView.OnItemClickListener {
  final DashboardFragment dashboard;

  DashboardItemClickListener(DashboardFragment dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes the fragment's items list directly, and each element is cast to
    // FileInfo for the fragment factory.
    FileInfo fileInfo = (FileInfo) dashboard.items.get(position);
    Fragment fragment = dashboard.app.getFragmentFactory().createFragment(fileInfo);
    ((MainActivity) dashboard.getActivity()).showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
  }
}
