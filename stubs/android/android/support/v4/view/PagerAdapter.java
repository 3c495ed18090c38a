// Stand-in for the Android support library's android.support.v4.view.PagerAdapter: the pages a
// ViewPager shows, made and removed by position.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class PagerAdapter {
  final DataSetObservable observable = new DataSetObservable();

  public abstract int getCount();

  public abstract Object instantiateItem(ViewGroup container, int position);

  public abstract void destroyItem(ViewGroup container, int position, Object object);

  public void finishUpdate(ViewGroup container) {}

  public void notifyDataSetChanged() { observable.notifyChanged(); }
}
