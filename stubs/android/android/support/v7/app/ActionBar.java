// Stand-in for the Android support library's ActionBar: hands each call to the framework's
// ActionBar.
package android.support.v7.app;

public class ActionBar {
  private final android.app.ActionBar actionBar;

  ActionBar(android.app.ActionBar actionBar) { this.actionBar = actionBar; }

  public void setTitle(CharSequence title) { actionBar.setTitle(title); }

  public void show() { actionBar.show(); }

  public void hide() { actionBar.hide(); }

  public boolean isShowing() { return actionBar.isShowing(); }

  public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }

  public void setHomeButtonEnabled(boolean enabled) { actionBar.setHomeButtonEnabled(enabled); }
}
