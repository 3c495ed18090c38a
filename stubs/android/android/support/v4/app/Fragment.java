// Stand-in for the Android support library's android.support.v4.app.Fragment. It runs inside a
// framework fragment (Host), so the framework's FragmentManager does the transactions, the back
// stack, results and menus.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
  private Bundle arguments;
  private FragmentActivity activity;
  private boolean hasOptionsMenu;
  Host host;

  public Fragment() {}

  public void setArguments(Bundle args) { arguments = args; }
  public Bundle getArguments() { return arguments; }
  public FragmentActivity getActivity() { return activity; }
  public boolean isAdded() { return host != null && host.isAdded(); }
  /**
   * Goes to the host, so this throws NullPointerException before host() has made one, where the
   * support library throws IllegalStateException for a fragment that is not attached.
   */
  public String getString(int resId) { return host.getString(resId); }
  /**
   * Each call wraps a new FragmentManager around the host's child manager, unlike the support
   * library, which returns the same manager on every call.
   */
  public FragmentManager getChildFragmentManager() { return new FragmentManager(host.getChildFragmentManager()); }
  public void startActivity(Intent intent) { host.startActivity(intent); }
  public void startActivityForResult(Intent intent, int requestCode) { host.startActivityForResult(intent, requestCode); }
  public void setHasOptionsMenu(boolean hasMenu) {
    hasOptionsMenu = hasMenu;
    if (host != null) host.setHasOptionsMenu(hasMenu);
  }
  public void setRetainInstance(boolean retain) { host().setRetainInstance(retain); }

  public void onAttach(Activity activity) {}
  public void onCreate(Bundle savedInstanceState) {}
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
  public void onActivityCreated(Bundle savedInstanceState) {}
  public void onResume() {}
  public void onPause() {}
  public void onStop() {}
  public void onSaveInstanceState(Bundle outState) {}
  public void onDetach() {}
  public void onConfigurationChanged(Configuration newConfig) {}
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}
  public boolean onOptionsItemSelected(MenuItem item) { return false; }
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}

  Host host() {
    if (host == null) {
      host = new Host();
      host.fragment = this;
      Bundle state = new Bundle();
      state.putString("class", getClass().getName());
      state.putBundle("arguments", arguments);
      host.setArguments(state);
      host.setHasOptionsMenu(hasOptionsMenu);
    }
    return host;
  }

  /** The framework fragment that hosts a Fragment and forwards its lifecycle, results and menus. */
  public static final class Host extends android.app.Fragment {
    Fragment fragment;

    @Override public void onAttach(Activity activity) {
      super.onAttach(activity);
      if (fragment == null) {
        // The framework recreated this host: recreate the fragment it hosted.
        try {
          fragment = (Fragment) Class.forName(getArguments().getString("class")).newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
        fragment.arguments = getArguments().getBundle("arguments");
        fragment.host = this;
      }
      fragment.activity = (FragmentActivity) activity;
      fragment.onAttach(activity);
    }
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); fragment.onCreate(savedInstanceState); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return fragment.onCreateView(inflater, container, savedInstanceState);
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) { super.onActivityCreated(savedInstanceState); fragment.onActivityCreated(savedInstanceState); }
    @Override public void onResume() { super.onResume(); fragment.onResume(); }
    @Override public void onPause() { super.onPause(); fragment.onPause(); }
    @Override public void onStop() { super.onStop(); fragment.onStop(); }
    @Override public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); fragment.onSaveInstanceState(outState); }
    @Override public void onDetach() { super.onDetach(); fragment.onDetach(); fragment.activity = null; }
    @Override public void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); fragment.onConfigurationChanged(newConfig); }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { fragment.onCreateOptionsMenu(menu, inflater); }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return fragment.onOptionsItemSelected(item); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { fragment.onActivityResult(requestCode, resultCode, data); }
  }
}
