// Stand-in for the Android support library's android.support.v7.widget.LinearLayoutManager: a
// vertical list, which is the layout the stand-in RecyclerView does.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
  public LinearLayoutManager(Context context) {}
}
