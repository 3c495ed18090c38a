// Stand-in for the Android support library's android.support.v4.app.Fragment, under the names the
// app's build gave it (scrambled ones included). It runs inside a framework fragment (Host), so the
// framework's FragmentManager does the transactions, the back stack, results and menus.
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
  public void b(Bundle args) { setArguments(args); }
  public Bundle getArguments() { return arguments; }
  public Bundle b() { return getArguments(); }
  public FragmentActivity getActivity() { return activity; }
  public FragmentActivity c() { return getActivity(); }
  public boolean f() { return host != null && host.isAdded(); }
  public String a(int resId) { return host.getString(resId); }
  public t getChildFragmentManager() { return new t(host.getChildFragmentManager()); }
  public void startActivity(Intent intent) { host.startActivity(intent); }
  public void a(Intent intent) { startActivity(intent); }
  public void startActivityForResult(Intent intent, int requestCode) { host.startActivityForResult(intent, requestCode); }
  public void a(Intent intent, int requestCode) { startActivityForResult(intent, requestCode); }
  public void setHasOptionsMenu(boolean hasMenu) {
    hasOptionsMenu = hasMenu;
    if (host != null) host.setHasOptionsMenu(hasMenu);
  }
  public void c(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
  public void b(boolean retain) { host().setRetainInstance(retain); }

  // The host calls the scrambled names; their default bodies call the real ones.
  public void a(Activity activity) { onAttach(activity); }
  public void onAttach(Activity activity) {}
  public void d(Bundle savedInstanceState) { onCreate(savedInstanceState); }
  public void onCreate(Bundle savedInstanceState) {}
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return onCreateView(inflater, container, savedInstanceState);
  }
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
  public void e(Bundle savedInstanceState) { onActivityCreated(savedInstanceState); }
  public void onActivityCreated(Bundle savedInstanceState) {}
  public void k() { onResume(); }
  public void onResume() {}
  public void l() { onPause(); }
  public void onPause() {}
  public void o() { onStop(); }
  public void onStop() {}
  public void g(Bundle outState) { onSaveInstanceState(outState); }
  public void onSaveInstanceState(Bundle outState) {}
  public void q() { onDetach(); }
  public void onDetach() {}
  public void onConfigurationChanged(Configuration newConfig) {}
  public void a(Menu menu, MenuInflater inflater) { onCreateOptionsMenu(menu, inflater); }
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}
  public boolean a(MenuItem item) { return onOptionsItemSelected(item); }
  public boolean onOptionsItemSelected(MenuItem item) { return false; }
  public void a(int requestCode, int resultCode, Intent data) { onActivityResult(requestCode, resultCode, data); }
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
      fragment.a(activity);
    }
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); fragment.d(savedInstanceState); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return fragment.a(inflater, container, savedInstanceState);
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) { super.onActivityCreated(savedInstanceState); fragment.e(savedInstanceState); }
    @Override public void onResume() { super.onResume(); fragment.k(); }
    @Override public void onPause() { super.onPause(); fragment.l(); }
    @Override public void onStop() { super.onStop(); fragment.o(); }
    @Override public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); fragment.g(outState); }
    @Override public void onDetach() { super.onDetach(); fragment.q(); fragment.activity = null; }
    @Override public void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); fragment.onConfigurationChanged(newConfig); }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { fragment.a(menu, inflater); }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return fragment.a(item); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { fragment.a(requestCode, resultCode, data); }
  }
}
