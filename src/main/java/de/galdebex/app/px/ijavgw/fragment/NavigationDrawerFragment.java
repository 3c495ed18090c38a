/*
 * Side drawer that lists navigation items and reports selections to the hosting activity. onAttach
 * requires the activity to implement NavigationDrawerCallbacks, onCreate restores the selected
 * position and reports it at once, and onCreateView builds the list. The activity must then call
 * setUp with the drawer layout to create the toggle and enable the home button. Taps go through
 * selectItem, which checks the row, closes the drawer and notifies the activity, and the position
 * survives recreation through the saved state bundle.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.adapter.NavigationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {

  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

  ApptitanApplication app;
  NavigationAdapter adapter;

  ListView drawerListView;
  private View fragmentContainerView;
  private int currentPosition = 0;
  private boolean fromSavedInstanceState;
  /**
   * Set once the user has opened the drawer; read from and written to the same preference key that
   * DrawerToggle uses.
   */
  boolean userLearnedDrawer;

  private NavigationDrawerCallbacks callbacks;


  ActionBarDrawerToggle drawerToggle;
  private DrawerLayout drawerLayout;


  /**
   * Starts empty, so the list shows no rows until setItems supplies items.
   */
  private List items = new ArrayList();

  public NavigationDrawerFragment() {}


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = ApptitanApplication.getInstance();
    userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("navigation_drawer_learned", false);

    if (savedInstanceState != null) {
      currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
      fromSavedInstanceState = true;
    }

    // Runs before any view or layout exists, so only the stored position and the callback set in
    // onAttach take effect; the checked row is applied later in onCreateView.
    selectItem(currentPosition);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Indicate that this fragment would like to influence the set of actions in the action bar.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    drawerListView = (ListView) inflater.inflate(
            R.layout.fragment_navigation_drawer, container, false);
        
        drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
        setUpAdapter();
        
        // Marks the row restored or chosen in onCreate as selected once the list exists.
        drawerListView.setItemChecked(currentPosition, true);
        return drawerListView;

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == android.R.id.home){
      // The home button is handed to the toggle, which opens or closes the drawer.
      return drawerToggle.onOptionsItemSelected(item);
    }

    return super.onOptionsItemSelected(item);
  }

  public boolean isDrawerOpen() {
    // False until setUp has supplied the layout.
    return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
  }

  /**
   * Users of this fragment must call this method to set up the navigation drawer interactions.
   *
   * @param fragmentId   The android:id of this fragment in its activity's layout.
   * @param drawerLayout The DrawerLayout containing this fragment's UI.
   */
  public void setUp(int fragmentId, DrawerLayout drawerLayout) {
    fragmentContainerView = getActivity().findViewById(fragmentId);
    this.drawerLayout = drawerLayout;

    // ActionBarDrawerToggle ties together the the proper interactions
    // between the navigation drawer and the action bar app icon.
    android.support.v7.app.ActionBar actionBar = getActionBarInstance();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);

    Toolbar toolBar = ((MainActivity) getActivity()).getToolbar(); 

    drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout, toolBar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);

    // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
    if (!userLearnedDrawer && !fromSavedInstanceState) {
      // Auto-opened only on a fresh start, not after recreation from saved state.
      this.drawerLayout.openDrawer(fragmentContainerView);
    }

    // Sync the drawer toggle state once the layout has been posted.
    this.drawerLayout.post(new DrawerToggleSyncRunnable(this));
    // Registering the toggle lets it receive open and close events, which drive DrawerToggle's
    // menu and preference updates.
    this.drawerLayout.setDrawerListener(drawerToggle);
  }

  void selectItem(int position) {
    currentPosition = position;
    // Each step checks its target, since selectItem can run before the view exists, before setUp,
    // or after detaching.
    if (drawerListView != null) {
      drawerListView.setItemChecked(position, true);
    }
    if (drawerLayout != null) {
      drawerLayout.closeDrawer(fragmentContainerView);
    }
    if (callbacks != null) {
      callbacks.onNavigationDrawerItemSelected(position);
    }
  }

  private void setUpAdapter() {
    adapter = new NavigationAdapter(app, R.layout.item_navigation_list, items);
    drawerListView.setAdapter(adapter);
  }
  
  /**
   * Needs onCreateView to have run, because it sets the new adapter on the list directly.
   */
  public void setItems(List items) {
    this.items = items;
    adapter = new NavigationAdapter(app, R.layout.item_navigation_list, items);
    drawerListView.setAdapter(adapter);

    adapter.notifyDataSetChanged();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      callbacks = (NavigationDrawerCallbacks) activity;
    } catch (ClassCastException e) {
      // Rethrown with a message naming the required interface when the activity does not implement
      // it.
      throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that selections made after detaching reach no activity.
    callbacks = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, currentPosition);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forward the new configuration the drawer toggle component.
    if (drawerLayout != null) {
      // drawerLayout is set in setUp together with drawerToggle, so this check also ensures the
      // toggle exists.
      drawerToggle.onConfigurationChanged(newConfig);
    }
  }

  private android.support.v7.app.ActionBar getActionBarInstance() {
    // Expects the activity to be an AppCompatActivity; any other activity fails this cast.
    return ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
  }

  public List getItems() {
    return items;
  }
}
