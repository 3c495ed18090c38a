// Stand-in for the Android support library's RecyclerView.Adapter under its scrambled name
// android.support.v7.widget.br (RecyclerView.Adapter extends it, so both name sets meet here).
package android.support.v7.widget;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class br {
  final DataSetObservable observable = new DataSetObservable();

  /** onCreateViewHolder */
  public abstract co a(ViewGroup parent, int viewType);

  /** onBindViewHolder */
  public abstract void a(co holder, int position);

  /** getItemCount */
  public abstract int a();

  /** getItemViewType */
  public int a(int position) { return 0; }

  public void notifyDataSetChanged() { observable.notifyChanged(); }

  public void c() { notifyDataSetChanged(); }
}
