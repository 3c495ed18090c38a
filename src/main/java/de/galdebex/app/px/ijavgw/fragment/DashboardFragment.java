/*
 * Shows the application's navigation items in a grid and opens the chosen item's fragment.
 * onCreateView fetches the items from the application object, builds a NavigationAdapter over them
 * and sets the action bar title from MainActivity. onResume builds a new adapter from a freshly
 * fetched item list, so the grid reflects the current items each time the fragment returns.
 * DashboardItemClickListener reads the package-visible app and items fields, so both must be set
 * before any tap.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.adapter.NavigationAdapter;

import java.util.List;

/**
 * Grid of the app's navigation items; tapping one opens its fragment.
 */
public class DashboardFragment extends Fragment {

  ApptitanApplication app;
  private NavigationAdapter adapter;
  /**
   * Raw list shared with DashboardItemClickListener, which indexes it by the tapped grid position.
   */
  List items;

  private GridView gridView;

  public DashboardFragment() {}

  public static DashboardFragment newInstance() {
    return new DashboardFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {  }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_dashboard, container, false);
    app = ApptitanApplication.getInstance();

    gridView = (GridView) rootView.findViewById(R.id.dashboard_gridview);
    
    items = app.getNavigationItems();
    setUpGrid();

    gridView.setOnItemClickListener(new DashboardItemClickListener(this));

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshGrid();
  }

  private void setUpGrid() {
    adapter = new NavigationAdapter(app, R.layout.item_dashboard_gridview, items);
    gridView.setAdapter(adapter);

    MainActivity activity = (MainActivity) getActivity();
    activity.getSupportActionBar().setTitle(activity.title);
  }
  
  private void refreshGrid() {
    // Skips the refresh until onCreateView has found the grid.
    if (gridView != null) {
      items = app.getNavigationItems();
      adapter = new NavigationAdapter(app, R.layout.item_dashboard_gridview, items);
      gridView.setAdapter(adapter);

      adapter.notifyDataSetChanged();
    }
  }


}
