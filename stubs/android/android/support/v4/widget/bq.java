// Stand-in for the Android support library's SwipeRefreshLayout.OnRefreshListener under its
// scrambled name android.support.v4.widget.bq.
package android.support.v4.widget;

public interface bq {
  /** onRefresh */
  void a();
}
