// Stand-in for the Android support library's android.support.v4.widget.SwipeRefreshLayout: a
// FrameLayout around one scrollable child that calls its refresh listener when the user pulls the
// child down from its top, and shows a spinning progress bar while refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
  public interface OnRefreshListener {
    void onRefresh();
  }

  private final ProgressBar progress;
  private final int touchSlop;
  private final float pullDistance;
  private OnRefreshListener onRefreshListener;
  private boolean refreshing, pulling;
  private float downY;

  public SwipeRefreshLayout(Context context) { this(context, null); }

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    pullDistance = 64 * context.getResources().getDisplayMetrics().density;
    progress = new ProgressBar(context);
    progress.setIndeterminate(true);
    progress.setVisibility(GONE);
    addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    onRefreshListener = listener;
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
    progress.setTranslationY(0);
    progress.setVisibility(refreshing ? VISIBLE : GONE);
    if (refreshing) progress.bringToFront();
  }

  /** Whether the content can still scroll up, so a downward drag scrolls it instead of pulling. */
  private boolean canChildScrollUp() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != progress && child.canScrollVertically(-1)) return true;
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The support library also refuses to intercept while the layout is disabled through
    // setEnabled(false); this stub ignores isEnabled.
    if (refreshing || canChildScrollUp()) return false;
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
      pulling = false;
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop) {
      pulling = true;
    }
    return pulling;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float pulled = event.getY() - downY;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (refreshing) break;
        if (!pulling && pulled > touchSlop && !canChildScrollUp()) pulling = true;
        if (pulling) {
          progress.setVisibility(VISIBLE);
          progress.bringToFront();
          progress.setTranslationY(Math.min(pulled, pullDistance) / 2);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (pulling) {
          pulling = false;
          boolean release = event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= pullDistance;
          setRefreshing(release);
          if (release && onRefreshListener != null) onRefreshListener.onRefresh();
        }
        break;
    }
    return true;
  }
}
