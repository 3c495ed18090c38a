// Stand-in for the Android support library's ActionBarDrawerToggle: puts a drawer indicator on the toolbar's home
// button, opens and closes the start drawer when it (or the home menu item) is pressed, and shows
// the drawer's state in the indicator.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
  private final DrawerLayout drawerLayout;
  private final Toolbar toolbar;
  private final int openDrawerContentDescRes, closeDrawerContentDescRes;
  private final Indicator indicator;

  public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
    this.openDrawerContentDescRes = openDrawerContentDescRes;
    this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorControlNormal});
    indicator = new Indicator(colors.getColor(0, 0xffffffff), activity.getResources().getDisplayMetrics().density);
    colors.recycle();
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) { toggle(); }
    });
    // Calls syncState itself; with the support library the activity must call syncState, usually
    // from onPostCreate, to show the indicator.
    syncState();
  }

  private void toggle() {
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else {
      drawerLayout.openDrawer(Gravity.START);
    }
  }

  /** Shows the drawer's state in the indicator. */
  public void syncState() {
    indicator.open = drawerLayout.isDrawerOpen(Gravity.START);
    indicator.invalidateSelf();
    toolbar.setNavigationIcon(indicator);
    toolbar.setNavigationContentDescription(indicator.open ? closeDrawerContentDescRes : openDrawerContentDescRes);
  }

  public void onConfigurationChanged(Configuration newConfig) { syncState(); }

  /** The home item toggles the drawer. */
  public boolean onOptionsItemSelected(MenuItem item) {
    // Toggles on the home item every time here; the support library does so only while the drawer
    // indicator is enabled.
    if (item != null && item.getItemId() == android.R.id.home) {
      toggle();
      return true;
    }
    return false;
  }

  @Override public void onDrawerOpened(View drawerView) { syncState(); }

  @Override public void onDrawerClosed(View drawerView) { syncState(); }

  /** Three bars while the drawer is closed, an arrow pointing back while it is open. */
  private static final class Indicator extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    boolean open;

    Indicator(int color, float density) {
      paint.setColor(color);
      paint.setStrokeWidth(2 * density);
      size = Math.round(24 * density);
    }

    @Override public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      float centerX = bounds.exactCenterX(), centerY = bounds.exactCenterY(), half = bounds.width() * 0.33f, gap = bounds.height() * 0.25f;
      canvas.drawLine(centerX - half, centerY, centerX + half, centerY, paint);
      if (open) {
        canvas.drawLine(centerX - half, centerY, centerX, centerY - gap * 1.5f, paint);
        canvas.drawLine(centerX - half, centerY, centerX, centerY + gap * 1.5f, paint);
      } else {
        canvas.drawLine(centerX - half, centerY - gap, centerX + half, centerY - gap, paint);
        canvas.drawLine(centerX - half, centerY + gap, centerX + half, centerY + gap, paint);
      }
    }

    @Override public int getIntrinsicWidth() { return size; }
    @Override public int getIntrinsicHeight() { return size; }
    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
  }
}
