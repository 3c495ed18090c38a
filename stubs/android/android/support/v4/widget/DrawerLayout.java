// Stand-in for the Android support library's android.support.v4.widget.DrawerLayout: a FrameLayout
// whose children with a start or end layout_gravity are drawers, hidden until opened; a touch
// outside an open drawer closes it, and a listener hears of both.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
  /** Told when a drawer has opened or closed. */
  public interface DrawerListener {
    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);
  }

  private DrawerListener listener;

  public DrawerLayout(Context context) { super(context); }

  public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setDrawerListener(DrawerListener listener) { this.listener = listener; }

  public boolean isDrawerOpen(View drawerView) { return drawerOf(drawerView).getVisibility() == VISIBLE; }

  public void openDrawer(View drawerView) { show(drawerOf(drawerView), true); }

  public void closeDrawer(View drawerView) { show(drawerOf(drawerView), false); }

  public boolean isDrawerOpen(int gravity) {
    View drawer = drawerAt(gravity);
    return drawer != null && drawer.getVisibility() == VISIBLE;
  }

  public void openDrawer(int gravity) { show(drawerAt(gravity), true); }

  public void closeDrawer(int gravity) { show(drawerAt(gravity), false); }

  private void show(View drawer, boolean open) {
    if (drawer == null || (drawer.getVisibility() == VISIBLE) == open) return;
    // Opening and closing switch visibility at once, with no slide as in the support DrawerLayout.
    drawer.setVisibility(open ? VISIBLE : GONE);
    if (listener == null) return;
    if (open) {
      listener.onDrawerOpened(drawer);
    } else {
      listener.onDrawerClosed(drawer);
    }
  }

  /** The drawer (a direct child) that holds the given view. */
  private View drawerOf(View view) {
    while (view.getParent() != this) view = (View) view.getParent();
    return view;
  }

  /** The horizontal side (Gravity.LEFT or RIGHT) a child sits on, or 0 when it is no drawer. */
  private int sideOf(View child) {
    int side = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
        & Gravity.HORIZONTAL_GRAVITY_MASK;
    return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
  }

  private View drawerAt(int gravity) {
    int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    for (int i = 0; i < getChildCount(); i++) {
      if (sideOf(getChildAt(i)) == side) return getChildAt(i);
    }
    return null;
  }

  private View openDrawer() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (sideOf(child) != 0 && child.getVisibility() == VISIBLE) return child;
    }
    return null;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    for (int i = 0; i < getChildCount(); i++) {
      if (sideOf(getChildAt(i)) != 0) getChildAt(i).setVisibility(GONE);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    View open = openDrawer();
    if (open != null && event.getActionMasked() == MotionEvent.ACTION_DOWN
        && (event.getX() < open.getLeft() || event.getX() >= open.getRight())) {
      show(open, false);
      return true;
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean invalidated = super.drawChild(canvas, child, drawingTime);
    // The scrim that dims the content under an open drawer.
    if (sideOf(child) == 0 && openDrawer() != null) canvas.drawColor(0x99000000);
    return invalidated;
  }
}
