// Stand-in for the Android support library's FragmentStatePagerAdapter (scrambled to
// android.support.v4.app.ad in the app's build): each page is a Fragment that the fragment manager
// adds into the page's container and removes once the page is out of reach.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class ad extends PagerAdapter {
  private final t fragmentManager;
  private android.app.FragmentTransaction transaction;

  public ad(t fragmentManager) { this.fragmentManager = fragmentManager; }

  /** getItem */
  public abstract Fragment a(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = a(position);
    transaction().add(container.getId(), fragment.host());
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    transaction().remove(((Fragment) object).host());
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (transaction == null) return;
    transaction.commitAllowingStateLoss();
    transaction = null;
  }

  private android.app.FragmentTransaction transaction() {
    if (transaction == null) transaction = fragmentManager.manager.beginTransaction();
    return transaction;
  }
}
