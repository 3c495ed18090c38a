// Stand-in for the Android support library's FragmentManager (scrambled to android.support.v4.app.t
// in the app's build). The framework's FragmentManager does the work; support Fragments take part
// through their framework hosts.
package android.support.v4.app;

import android.app.FragmentManager;

public class t {
  final FragmentManager manager;

  t(FragmentManager manager) { this.manager = manager; }

  public FragmentTransaction beginTransaction() { return new FragmentTransaction(manager.beginTransaction()); }

  public Fragment findFragmentById(int id) {
    android.app.Fragment host = manager.findFragmentById(id);
    return host instanceof Fragment.Host ? ((Fragment.Host) host).fragment : null;
  }

  /** popBackStack */
  public void d() { manager.popBackStack(); }
}
