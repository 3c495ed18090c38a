// Stand-in for the Android support library's android.support.v4.app.ActivityCompat, as the served
// zxing-android-embedded classes call it.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
