// Stand-in for the Android support library's AppCompatActivity: its action bar is the framework's,
// which a Toolbar can supply.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
  public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }

  public ActionBar getSupportActionBar() {
    android.app.ActionBar actionBar = getActionBar();
    // A new wrapper comes back on every call, unlike AppCompat, which keeps one action bar.
    return actionBar == null ? null : new ActionBar(actionBar);
  }
}
