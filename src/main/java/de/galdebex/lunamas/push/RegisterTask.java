/*
 * Registers the device with GCM off the main thread, sends the new id and tags to the backend,
 * then caches the id through PushManager.
 */
package de.galdebex.lunamas.push;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class RegisterTask extends AsyncTask<Void, Void, String> {
	final String senderId;

	RegisterTask(String senderId) {
		super();
		this.senderId = senderId;
	}

	@Override
	protected String doInBackground(Void... ign) {
		return doRegister(ign);
	}
	
	@Override
	protected void onPostExecute(String result) {
		logResult(result);
	}

	protected String doRegister(Void... ign) {
		String msg = "";
		try {
			if (PushManager.gcm == null) {
				PushManager.gcm = GoogleCloudMessaging.getInstance(PushManager.application);
			}

			// register is a blocking network call, which is why it runs in doInBackground.
			PushManager.registrationId = PushManager.gcm.register(senderId);
			msg = "Device registered, registration ID=" + PushManager.registrationId;
			
			// The server is told before the id is cached; an IOException from register skips both,
			// so the next register call retries.
			PushManager.registerWithServer(PushManager.application);
			PushManager.storeRegistrationId(PushManager.application, PushManager.registrationId);
		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	protected void logResult(String s) {
		// Runs on the UI thread after the task and only logs the outcome.
		Log.d("LunaMAS Push", s);
	}
}
