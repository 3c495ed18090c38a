// Stand-in for the Android support library's android.support.v7.widget.RecyclerView with its nested
// Adapter, ViewHolder, LayoutManager, ItemDecoration, State and OnScrollListener: a vertical list
// that holds a bound view holder per adapter row, scrolls and flings by touch and draws item
// decorations.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
  private static final int SCROLL_STATE_IDLE = 0;
  private static final int SCROLL_STATE_DRAGGING = 1;
  private static final int SCROLL_STATE_SETTLING = 2;

  public abstract static class Adapter<VH extends ViewHolder> {
    final DataSetObservable observable = new DataSetObservable();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindViewHolder(VH holder, int position);
    public abstract int getItemCount();
    public int getItemViewType(int position) { return 0; }
    public void notifyDataSetChanged() { observable.notifyChanged(); }
  }

  public abstract static class ViewHolder {
    public final View itemView;
    int position = -1;
    int viewType;

    public ViewHolder(View itemView) { this.itemView = itemView; }

    /** The adapter position this holder was last bound to. */
    public int getAdapterPosition() { return position; }
  }

  public abstract static class LayoutManager {
    RecyclerView recyclerView;

    public void scrollToPosition(int position) {
      if (recyclerView != null) recyclerView.scrollToPosition(position);
    }
  }

  public abstract static class ItemDecoration {
    public void onDraw(Canvas c, RecyclerView parent, State state) {}
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { outRect.setEmpty(); }
  }

  public static class State {}

  public abstract static class OnScrollListener {
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
  }

  private Adapter adapter;
  private final List<ViewHolder> holders = new ArrayList<>();
  private final List<ItemDecoration> decorations = new ArrayList<>();
  private final State state = new State();
  private final Rect offsets = new Rect();
  private final Rect decorationOffsets = new Rect();
  private OnScrollListener scrollListener;
  private final OverScroller scroller;
  private VelocityTracker velocityTracker;
  private final int touchSlop, minFlingVelocity, maxFlingVelocity;
  private float downY, lastY;
  private int scrollState = SCROLL_STATE_IDLE;
  private int contentHeight;
  private int pendingPosition = -1;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override public void onChanged() { rebuild(); }
  };

  public RecyclerView(Context context) { this(context, null); }

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    scroller = new OverScroller(context);
    ViewConfiguration config = ViewConfiguration.get(context);
    touchSlop = config.getScaledTouchSlop();
    minFlingVelocity = config.getScaledMinimumFlingVelocity();
    maxFlingVelocity = config.getScaledMaximumFlingVelocity();
  }

  public void setAdapter(Adapter newAdapter) {
    if (adapter != null) adapter.observable.unregisterObserver(observer);
    adapter = newAdapter;
    if (adapter != null) adapter.observable.registerObserver(observer);
    rebuild();
  }

  public Adapter getAdapter() { return adapter; }

  /** Only a hint for the real RecyclerView's layout; this one lays out anew on every change. */
  public void setHasFixedSize(boolean hasFixedSize) {}

  public void setLayoutManager(LayoutManager layoutManager) {
    // The manager only gets a back reference here and its kind plays no part: this view lays rows
    // out in one vertical column even with no manager set, whereas the real RecyclerView skips
    // layout without a manager and accepts null here, which throws in this stub.
    layoutManager.recyclerView = this;
    requestLayout();
  }

  public void addItemDecoration(ItemDecoration decoration) {
    decorations.add(decoration);
    requestLayout();
    invalidate();
  }

  public void setOnScrollListener(OnScrollListener listener) { scrollListener = listener; }

  /** Binds a holder for every row, reusing the holders of the previous rows by view type. */
  private void rebuild() {
    // Unlike the real RecyclerView, which creates and binds view holders only for rows on screen
    // and recycles them while scrolling, this makes a child view for each adapter item and rebinds
    // all of them on each change, so onBindViewHolder runs once per item per rebuild.
    SparseArray<ArrayDeque<ViewHolder>> scrap = new SparseArray<>();
    for (ViewHolder holder : holders) {
      if (scrap.get(holder.viewType) == null) scrap.put(holder.viewType, new ArrayDeque<ViewHolder>());
      scrap.get(holder.viewType).push(holder);
    }
    holders.clear();
    removeAllViews();
    int count = adapter == null ? 0 : adapter.getItemCount();
    for (int position = 0; position < count; position++) {
      int viewType = adapter.getItemViewType(position);
      ArrayDeque<ViewHolder> free = scrap.get(viewType);
      ViewHolder holder = free != null && !free.isEmpty() ? free.pop() : adapter.onCreateViewHolder(this, viewType);
      holder.viewType = viewType;
      holder.position = position;
      adapter.onBindViewHolder(holder, position);
      holders.add(holder);
      addView(holder.itemView);
    }
  }

  void scrollToPosition(int position) {
    pendingPosition = position;
    if (!isLayoutRequested()) scrollToPending();
  }

  /** Scrolls the least needed to show the pending row whole, as LinearLayoutManager does. */
  private void scrollToPending() {
    int position = pendingPosition;
    pendingPosition = -1;
    if (position < 0 || position >= getChildCount()) return;
    View child = getChildAt(position);
    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
    Rect rowOffsets = offsetsOf(child);
    int top = child.getTop() - params.topMargin - rowOffsets.top;
    int bottom = child.getBottom() + params.bottomMargin + rowOffsets.bottom;
    int y = getScrollY();
    if (top < y) {
      y = top;
    } else if (bottom > y + getHeight()) {
      y = bottom - getHeight();
    }
    // Scrolling moves this view's own scroll position over rows that all stay laid out, so
    // getScrollY changes; the real RecyclerView keeps its scroll position at zero, moves or
    // recycles children instead, and ignores an outside scrollTo, which here does scroll the list.
    scrollTo(0, clamp(y));
  }

  private Rect offsetsOf(View child) {
    offsets.setEmpty();
    for (ItemDecoration decoration : decorations) {
      decorationOffsets.setEmpty();
      decoration.getItemOffsets(decorationOffsets, child, this, state);
      offsets.left += decorationOffsets.left;
      offsets.top += decorationOffsets.top;
      offsets.right += decorationOffsets.right;
      offsets.bottom += decorationOffsets.bottom;
    }
    return offsets;
  }

  private int clamp(int y) { return Math.max(0, Math.min(y, contentHeight - getHeight())); }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int height = getPaddingTop() + getPaddingBottom();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      Rect rowOffsets = offsetsOf(child);
      measureChildWithMargins(child, childWidthSpec, rowOffsets.left + rowOffsets.right, childHeightSpec, 0);
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      height += rowOffsets.top + params.topMargin + child.getMeasuredHeight() + params.bottomMargin + rowOffsets.bottom;
    }
    contentHeight = height;
    setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int y = getPaddingTop();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      Rect rowOffsets = offsetsOf(child);
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      int left = getPaddingLeft() + rowOffsets.left + params.leftMargin;
      y += rowOffsets.top + params.topMargin;
      child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
      y += child.getMeasuredHeight() + params.bottomMargin + rowOffsets.bottom;
    }
    scrollTo(0, clamp(getScrollY()));
    scrollToPending();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (ItemDecoration decoration : decorations) decoration.onDraw(canvas, this, state);
  }

  @Override
  protected int computeVerticalScrollRange() { return contentHeight; }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // as the real one: a scroll that a layout or scrollToPosition causes is reported as (0, 0)
    boolean byTouch = scrollState != SCROLL_STATE_IDLE;
    if (scrollListener != null) scrollListener.onScrolled(this, byTouch ? l - oldl : 0, byTouch ? t - oldt : 0);
  }

  private void setScrollState(int newState) {
    if (newState == scrollState) return;
    scrollState = newState;
    if (newState == SCROLL_STATE_DRAGGING) getParent().requestDisallowInterceptTouchEvent(true);
    if (scrollListener != null) scrollListener.onScrollStateChanged(this, newState);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = lastY = event.getY();
      if (!scroller.isFinished()) {
        scroller.abortAnimation();
        setScrollState(SCROLL_STATE_DRAGGING);
      }
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scrollState != SCROLL_STATE_DRAGGING
        && Math.abs(event.getY() - downY) > touchSlop) {
      lastY = event.getY();
      setScrollState(SCROLL_STATE_DRAGGING);
    }
    return scrollState == SCROLL_STATE_DRAGGING;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = lastY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(event.getY() - downY) > touchSlop) {
          lastY = event.getY();
          setScrollState(SCROLL_STATE_DRAGGING);
        }
        if (scrollState == SCROLL_STATE_DRAGGING) {
          int dy = (int) (lastY - event.getY());
          lastY -= dy;
          scrollTo(0, clamp(getScrollY() + dy));
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocity = (int) -velocityTracker.getYVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scrollState == SCROLL_STATE_DRAGGING
            && Math.abs(velocity) > minFlingVelocity) {
          scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, clamp(Integer.MAX_VALUE));
          setScrollState(SCROLL_STATE_SETTLING);
          postInvalidateOnAnimation();
        } else {
          setScrollState(SCROLL_STATE_IDLE);
        }
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(0, clamp(scroller.getCurrY()));
      postInvalidateOnAnimation();
    } else if (scrollState == SCROLL_STATE_SETTLING) {
      setScrollState(SCROLL_STATE_IDLE);
    }
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    // Children get plain MarginLayoutParams, where the real RecyclerView gives its own
    // RecyclerView.LayoutParams subclass, so code that casts an item's params to that class fails
    // with this stub.
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams params) {
    return params instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) params) : new MarginLayoutParams(params);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams params) { return params instanceof MarginLayoutParams; }
}
