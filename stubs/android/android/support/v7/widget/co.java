// Stand-in for the Android support library's RecyclerView.ViewHolder under its scrambled name
// android.support.v7.widget.co (RecyclerView.ViewHolder extends it).
package android.support.v7.widget;

import android.view.View;

public class co {
  public final View itemView;
  int position = -1;
  int viewType;

  public co(View itemView) { this.itemView = itemView; }

  /** getPosition: the adapter position this holder was last bound to */
  public int d() { return position; }
}
