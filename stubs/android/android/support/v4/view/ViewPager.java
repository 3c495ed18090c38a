// Stand-in for the Android support library's android.support.v4.view.ViewPager: pages side by side,
// one screen wide, swiped by touch and snapped to a page; the adapter fills the current page and its
// neighbours.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ViewPager extends ViewGroup {
  private PagerAdapter adapter;
  private Object[] items = new Object[0];
  private int current;
  private final Scroller scroller;
  private VelocityTracker velocityTracker;
  private final int touchSlop, minFlingVelocity;
  private float downX, downY, lastX;
  private boolean dragging;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override public void onChanged() { dataChanged(); }
  };

  public ViewPager(Context context) { this(context, null); }

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    ViewConfiguration config = ViewConfiguration.get(context);
    touchSlop = config.getScaledTouchSlop();
    minFlingVelocity = config.getScaledMinimumFlingVelocity();
  }

  /**
   * Unlike the support library's ViewPager, which unregisters from the old adapter, destroys its
   * pages with that adapter and accepts null, this stub keeps the old registration, destroys old
   * pages through the new adapter and throws NullPointerException on null.
   */
  public void setAdapter(PagerAdapter newAdapter) {
    adapter = newAdapter;
    adapter.observable.registerObserver(observer);
    dataChanged();
  }

  /**
   * Jumps straight to the page; the support library scrolls there smoothly once the pager has been
   * laid out.
   */
  public void setCurrentItem(int item) {
    current = Math.max(0, Math.min(item, items.length - 1));
    scrollTo(current * getWidth(), 0);
    populate();
  }

  /** Drops the pages made so far and gives every position an empty container. */
  private void dataChanged() {
    // Any data change rebuilds every page here, whereas the support library keeps pages whose
    // getItemPosition is POSITION_UNCHANGED, the default.
    for (int position = 0; position < items.length; position++) {
      if (items[position] != null) adapter.destroyItem((ViewGroup) getChildAt(position), position, items[position]);
    }
    removeAllViews();
    items = new Object[adapter.getCount()];
    for (int position = 0; position < items.length; position++) {
      FrameLayout page = new FrameLayout(getContext());
      page.setId(View.generateViewId());
      addView(page);
    }
    current = Math.max(0, Math.min(current, items.length - 1));
    populate();
  }

  /** Makes the current page and its neighbours and removes the others; needs the window. */
  private void populate() {
    if (adapter == null || !isAttachedToWindow()) return;
    for (int position = 0; position < items.length; position++) {
      boolean near = Math.abs(position - current) <= 1;
      if (near && items[position] == null) {
        items[position] = adapter.instantiateItem((ViewGroup) getChildAt(position), position);
      } else if (!near && items[position] != null) {
        adapter.destroyItem((ViewGroup) getChildAt(position), position, items[position]);
        items[position] = null;
      }
    }
    adapter.finishUpdate(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    populate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(0, widthMeasureSpec), height = getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(width, height);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
    if (!dragging && scroller.isFinished()) scrollTo(current * width, 0);
  }

  private void startDrag(float x) {
    dragging = true;
    lastX = x;
    getParent().requestDisallowInterceptTouchEvent(true);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = lastX = event.getX();
      downY = event.getY();
      dragging = false;
      if (!scroller.isFinished()) {
        scroller.abortAnimation();
        startDrag(downX);
      }
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
      float dx = Math.abs(event.getX() - downX);
      if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) startDrag(event.getX());
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (getWidth() == 0 || items.length == 0) return false;
    if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(event.getX() - downX) > touchSlop) startDrag(event.getX());
        if (dragging) {
          int dx = (int) (lastX - event.getX());
          lastX -= dx;
          scrollTo(Math.max(0, Math.min(getScrollX() + dx, (items.length - 1) * getWidth())), 0);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        dragging = false;
        int page = getScrollX() / getWidth();
        if (Math.abs(velocity) <= minFlingVelocity) {
          page = Math.round((float) getScrollX() / getWidth());
        } else if (velocity < 0) {
          page++;
        }
        current = Math.max(0, Math.min(page, items.length - 1));
        scroller.startScroll(getScrollX(), 0, current * getWidth() - getScrollX(), 0);
        postInvalidateOnAnimation();
        populate();
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), 0);
      postInvalidateOnAnimation();
    }
  }
}
