// Stand-in for the Android support library's FragmentStatePagerAdapter: each page is a Fragment that
// the fragment manager adds into the page's container and removes once the page is out of reach.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
  private final FragmentManager fragmentManager;
  private android.app.FragmentTransaction transaction;

  public FragmentStatePagerAdapter(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; }

  public abstract Fragment getItem(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = getItem(position);
    transaction().add(container.getId(), fragment.host());
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Unlike the support class, no saved state is kept for a removed page.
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
