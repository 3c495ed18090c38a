// Stand-in for the Android support library's android.support.v4.app.FragmentActivity (the activity
// type behind Fragment.getActivity()): a framework Activity whose fragment manager is the support
// one; back pops that manager's back stack before it leaves the activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
  private FragmentManager fragmentManager;

  public void supportInvalidateOptionsMenu() { invalidateOptionsMenu(); }

  public FragmentManager getSupportFragmentManager() {
    if (fragmentManager == null) fragmentManager = new FragmentManager(getFragmentManager());
    return fragmentManager;
  }

  @Override
  public void onBackPressed() {
    if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
  }
}
