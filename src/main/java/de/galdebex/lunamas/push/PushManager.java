/*
 * Manages GCM registration and the push tag list, and reports both to the backend. The
 * registration id is cached in private SharedPreferences together with the app versionCode and is
 * treated as missing once the version changes. Tags live in the application's PropertyStore under
 * "push_tags". The static fields are shared with RegisterTask, which reads application and writes
 * registrationId, so register must run before any task or server call needs them. The Application
 * passed in must implement StoreProvider.
 */
package de.galdebex.lunamas.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.galdebex.lunamas.core.StoreProvider;
import de.galdebex.lunamas.core.PropertyStore;
import de.galdebex.lunamas.core.util.Logger;
import de.galdebex.lunamas.push.register.PushRegisterRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles Push registration with a given sender id.
 *
 */
public class PushManager {
	/**
	 * Read by registerWithServer; set only by RegisterTask or by a successful
	 * getStoredRegistrationId, so one of those must run first.
	 */
	static String registrationId;
	/**
	 * Saved by register so RegisterTask, which gets no context of its own, can reach it.
	 */
	public static Application application;
	/**
	 * Created lazily by RegisterTask on first use.
	 */
	static GoogleCloudMessaging gcm;
	private static Logger logger = new Logger("de.galdebex.lunamas.push");
	
	public static Logger getLogger() {
		return logger;
	}
	
	/**
	 * Registers the device to the google gcm cloud and retrieve with a valid
	 * RegistrationId.
	 */
	public static void register(Application application, String senderId) {
		PushManager.application = application;

		// A stored, current id means nothing is sent here; a missing or stale id starts a
		// background registration, which also reports tags to the server.
		if (getStoredRegistrationId(application) == null) {
			new RegisterTask(senderId).execute(null, null, null);
		}
	}

	public static void addTag(Application application, String senderId, String tag) {
		List<String> l = new ArrayList<String>();
		l.add(tag);
		addTags(application, senderId, l);
	}
	
	public static void addTags(Application application, String senderId, Collection<String> tags) {
		Log.d("LunaMAS Push", "adding new push tags: " +
				StringUtils.join(tags, ','));
		
		// ClassCastException if the Application does not implement StoreProvider.
		PropertyStore store = ((StoreProvider) application).getStore();
		List<String> current = store.getPropertyList("push_tags");
		
		if (current == null) {
			current = new ArrayList<String>();
		}
		
		// Tags are trimmed and duplicates skipped: adding " news" and "news " stores "news" once.
		for (String tag : tags) {
			if (!current.contains(tag.trim())) {
				current.add(tag.trim());
			}
		}
		
		store.setPropertyList("push_tags", current);
		
		// register
		if (PushManager.getStoredRegistrationId(application) != null) {
			PushManager.registerWithServer(application);
		} else {
			PushManager.register(application, senderId);
		}
	}

	public static void removeTag(Application application, String senderId, String tag) {
		Log.d("LunaMAS Push", "removing push tag: " + tag);
		PropertyStore store = ((StoreProvider) application).getStore();
		List<String> current = store.getPropertyList("push_tags");
		
		// Nothing stored means nothing to remove and no server call.
		if ((current == null) || (current.size() == 0)) {
			return;
		}
		
		if (!current.contains(tag.trim())) {
			return;
		}
		
		current.remove(tag.trim());
		
		store.setPropertyList("push_tags", current);
		// Without a stored id the smaller list is only saved; it reaches the server with the next
		// registration.
		if (PushManager.getStoredRegistrationId(application) != null) {
			PushManager.registerWithServer(application);
		}
	}
	
	static void registerWithServer(Application application) {
		PropertyStore store = ((StoreProvider) application).getStore();
		List<String> tags = (List<String>) store.getPropertyListOrDefault("push_tags", new ArrayList<String>());
		// The set drops duplicates and does not keep the stored order.
		HashSet<String> tagSet = new HashSet<String>(tags);
		
		getLogger().logDebug(String.format("registering push with given token %s and tags %s", registrationId, tagSet.toString()));
		
		store.getApiClient().send(
				new PushRegisterRequest(
						registrationId,
						tagSet,
						store
				));
	}
	
	static void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getPreferences(context);
		// The versionCode is saved with the id so a later app update makes the id stale.
		int appVersion = getAppVersion(context);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		// commit writes synchronously, so the id is on disk before RegisterTask logs its result.
		editor.commit();
	}

	private static String getStoredRegistrationId(Context context) {
		final SharedPreferences prefs = getPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		if (registrationId.isEmpty()) {
			Log.i("LunaMAS Push", "Registration not found.");
			return null;
		}

		// Ignore the stored registration ID if the app version changed.
		int registeredVersion = prefs.getInt("appVersion",
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("LunaMAS Push", "App version changed.");
			return null;
		}

		// Loading a valid id refreshes the shared static field as a side effect.
		PushManager.registrationId = registrationId;

		return registrationId;
	}

	private static SharedPreferences getPreferences(Context context) {
		// The preferences file is named after this class's simple name; renaming the class
		// switches to a new, empty file.
		return context.getSharedPreferences(
				PushManager.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package should always be found, so a failure is rethrown unchecked.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
}
