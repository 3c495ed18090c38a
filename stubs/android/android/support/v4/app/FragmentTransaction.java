// Stand-in for the Android support library's android.support.v4.app.FragmentTransaction: hands each
// support Fragment's framework host to a framework FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
  private final android.app.FragmentTransaction transaction;

  FragmentTransaction(android.app.FragmentTransaction transaction) { this.transaction = transaction; }

  public FragmentTransaction add(int containerViewId, Fragment fragment) {
    transaction.add(containerViewId, fragment.host());
    return this;
  }

  public FragmentTransaction replace(int containerViewId, Fragment fragment) {
    transaction.replace(containerViewId, fragment.host());
    return this;
  }

  public FragmentTransaction addToBackStack(String name) {
    transaction.addToBackStack(name);
    return this;
  }

  public int commitAllowingStateLoss() { return transaction.commitAllowingStateLoss(); }
}
