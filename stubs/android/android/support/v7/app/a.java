// Stand-in for the Android support library's ActionBar (scrambled to android.support.v7.app.a in
// the app's build): hands each call to the framework's ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
  private final ActionBar actionBar;

  a(ActionBar actionBar) { this.actionBar = actionBar; }

  public void setTitle(CharSequence title) { actionBar.setTitle(title); }

  public void a(CharSequence title) { setTitle(title); }

  public void show() { actionBar.show(); }

  public void hide() { actionBar.hide(); }

  public boolean isShowing() { return actionBar.isShowing(); }

  /** setDisplayHomeAsUpEnabled */
  public void b(boolean showHomeAsUp) { actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }

  /** setHomeButtonEnabled */
  public void d(boolean enabled) { actionBar.setHomeButtonEnabled(enabled); }
}
