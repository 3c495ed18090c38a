// Stand-in for the Android support library's AppCompatActivity (scrambled to
// android.support.v7.app.e in the app's build): its action bar is the framework's, which a Toolbar
// can supply.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class e extends FragmentActivity {
  public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }

  public a getSupportActionBar() {
    ActionBar actionBar = getActionBar();
    return actionBar == null ? null : new a(actionBar);
  }

  public a g() { return getSupportActionBar(); }
}
