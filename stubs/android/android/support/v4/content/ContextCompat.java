// Stand-in for the Android support library's android.support.v4.content.ContextCompat, as the served
// zxing-android-embedded classes call it.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
  public static int checkSelfPermission(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
