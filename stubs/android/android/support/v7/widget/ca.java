// Stand-in for the Android support library's RecyclerView.LayoutManager under its scrambled name
// android.support.v7.widget.ca (RecyclerView.LayoutManager extends it).
package android.support.v7.widget;

public abstract class ca {
  RecyclerView recyclerView;

  /** scrollToPosition */
  public void c(int position) {
    if (recyclerView != null) recyclerView.scrollToPosition(position);
  }
}
