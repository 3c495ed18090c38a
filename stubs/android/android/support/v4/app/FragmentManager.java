// Stand-in for the Android support library's FragmentManager. The framework's FragmentManager does
// the work; support Fragments take part through their framework hosts.
package android.support.v4.app;

public class FragmentManager {
  final android.app.FragmentManager manager;

  FragmentManager(android.app.FragmentManager manager) { this.manager = manager; }

  public FragmentTransaction beginTransaction() { return new FragmentTransaction(manager.beginTransaction()); }

  public Fragment findFragmentById(int id) {
    android.app.Fragment host = manager.findFragmentById(id);
    return host instanceof Fragment.Host ? ((Fragment.Host) host).fragment : null;
  }

  public void popBackStack() { manager.popBackStack(); }
}
