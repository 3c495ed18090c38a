/*
 * Receives push broadcasts and, for plain data messages, turns the extras into a PushMessage and
 * shows a notification. A message first goes to the MessageDispatcher; a result of 1 ends handling
 * there. Send-error and deleted-message broadcasts are only logged. Empty extras, a null or empty
 * message text, or a silent flag end handling without any notification.
 */
package de.galdebex.lunamas.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.galdebex.lunamas.push.message.PushMessage;
import de.galdebex.lunamas.push.util.PushUtils;

/**
 * BroadcastReceiver to receive GCM messages. if it receives a message it shows
 * a notification on the device
 * 
 */
public class GCMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Broadcasts with no action are ignored.
		if (action != null) {
			// Only the GCM receive action is handled; other actions delivered to this receiver do
			// nothing.
			if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
				handleMessage(context, intent);
			}
		}
	}

	/**
	 * Creates a notification handles the broadcasted intent and creates at the
	 * end a notification.
	 * 
	 * @param intent
	 *            the broadcast.
	 */
	protected void handleMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String messageType = gcm.getMessageType(intent);

		// A broadcast without extras carries no payload, so nothing is logged or shown.
		if (!extras.isEmpty()) {
			if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR)) {
				Log.e("GCMReceiver", "Send error: " + extras.toString());
			} else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_DELETED)) {
				Log.e("GCMReceiver",
						"Deleted messages on server: " + extras.toString());
			} else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE)) {
				PushManager.getLogger().logDebug("got push message");
				// The extras are converted again from the intent; the result may be null, which
				// the check below handles.
				PushMessage pushMessage = PushUtils.toPushMessage(intent
						.getExtras());
				if (MessageDispatcher.getInstance().handleMessage(pushMessage) == 1) {
					// a result of 1 suppresses the notification
					return;
				}

				if ((pushMessage == null) || (pushMessage.getMessage() == null)
						|| pushMessage.isSilent()) {
					// silent push
					PushManager.getLogger().logDebug("got empty or silent push");
					return;
				}

				showNotification(context, pushMessage);
				Log.i("GCMReceiver", "Received: "
						+ extras.toString());
			}
		}
	}

	private void showNotification(Context context, PushMessage msg) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context.getApplicationContext());

		// The second setDefaults call replaces the first, so the notification uses default sound
		// and lights without the other defaults in DEFAULT_ALL; auto-cancel removes it once
		// tapped.
		mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentText(msg.getMessage()).setAutoCancel(true);

		// Tapping opens the app only when a launch intent could be built; otherwise the
		// notification has no tap action.
		PendingIntent pendingLaunchIntent = PushUtils.createLaunchIntent(context);
		if (pendingLaunchIntent != null) {
			mBuilder.setContentIntent(pendingLaunchIntent);
		}

		// Without a title in the message, the application's name is used as the title.
		mBuilder.setContentTitle(msg.getTitle() != null ? msg.getTitle() : PushUtils.getAppName(context));

		int smallIcon = PushUtils.getAppIcon(context);
		// An icon id of 0 or less is not set and only logged.
		if (smallIcon > 0) {
			mBuilder.setSmallIcon(smallIcon);
		} else {
			PushManager.getLogger().logDebug("missing app icon");
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// With a fixed id each new notification replaces the one still shown, so at most one is
		// visible at a time.
		int notificationId = 1;
		notificationManager.notify(notificationId, mBuilder.build());
	}
}
