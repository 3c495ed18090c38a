// Stand-in for the Android support library's NotificationCompat.Builder (scrambled to
// android.support.v4.app.bg in the app's build): hands each call to the framework's
// Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bg {
  private final Notification.Builder builder;

  public bg(Context context) { builder = new Notification.Builder(context); }

  /** setSmallIcon */
  public bg a(int icon) { builder.setSmallIcon(icon); return this; }

  /** setContentTitle */
  public bg a(CharSequence title) { builder.setContentTitle(title); return this; }

  /** setContentText */
  public bg b(CharSequence text) { builder.setContentText(text); return this; }

  /** setContentIntent */
  public bg a(PendingIntent intent) { builder.setContentIntent(intent); return this; }

  public bg setDeleteIntent(PendingIntent intent) { builder.setDeleteIntent(intent); return this; }

  /** setAutoCancel */
  public bg a(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

  /** setDefaults */
  public bg b(int defaults) { builder.setDefaults(defaults); return this; }

  /** setWhen */
  public bg a(long when) { builder.setWhen(when); return this; }

  /** build */
  public Notification a() { return builder.build(); }
}
