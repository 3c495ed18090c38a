// Stand-in for the Android support library's android.support.v4.app.FragmentActivity (the activity
// type behind Fragment.c()/getActivity()): a framework Activity whose fragment manager is `t`; back
// pops that manager's back stack before it leaves the activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
  private t fragmentManager;

  /** supportInvalidateOptionsMenu */
  public void d() { invalidateOptionsMenu(); }

  public t getSupportFragmentManager() {
    if (fragmentManager == null) fragmentManager = new t(getFragmentManager());
    return fragmentManager;
  }

  public t f() { return getSupportFragmentManager(); }

  @Override
  public void onBackPressed() {
    if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
  }
}
