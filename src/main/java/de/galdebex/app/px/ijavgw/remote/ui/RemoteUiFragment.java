/*
 * Shows one page of a server-described UI. newInstance packs the page's JSON or URL into
 * arguments, onCreate unpacks them, and onCreateView builds the request headers and calls
 * loadContent. For sourceType 1 the given JSON is shown directly. Otherwise a cached copy is shown
 * at once or a download starts, and onObjectLoaded hands the result to RemoteLoadTask. That task
 * builds views through parseItems, runs actions through runActions and fills the two layouts,
 * reading and writing the package-visible fields here. openItem opens a new instance of this
 * fragment for a tapped item.
 */
package de.galdebex.app.px.ijavgw.remote.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.image.ListItemType;
import de.galdebex.app.px.ijavgw.image.PushType;
import de.galdebex.app.px.ijavgw.remoteui.builder.RemoteUiBuilder;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.lunamas.push.PushManager;
import de.galdebex.lunamas.request.stats.AppVersion;
import de.galdebex.lunamas.request.stats.DeviceIdentity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteUiFragment extends Fragment implements JsonCallback {

	private String cacheKey;
	/**
	 * 1 means currentJson already holds the page. 0 means the page is read from the cache or
	 * downloaded.
	 */
	private int sourceType;
	private String url;


	private LinearLayout rootView;
	LinearLayout scrollableLayout;
	LinearLayout listLayout;
	private JSONObject itemJson;
	private ApptitanApplication app;
	private RemoteUiBuilder viewFactory;
	String title;
	JSONObject currentJson;
	/** When the shown page was read from the cache: the time the cache was written, else 0. */
	long cachedAt;
	/**
	 * 0 takes the cache key and URL from itemJson's "uuid" and "parameter". Any other value keys
	 * the cache by the URL's hash.
	 */
	private int createdFrom;
	/**
	 * Set after the first download attempt that found no cached copy, so a failed download does
	 * not start another.
	 */
	private boolean fallbackShown;
	private JsonFromUrlDownloader loadTask;
	/**
	 * App version, device id and platform headers, built in onCreateView and shared by every
	 * download and request.
	 */
	HashMap headers;

	public static RemoteUiFragment newInstance(String title, JSONObject object, String url, int sourceType, int createdFrom) {

		RemoteUiFragment fragment = new RemoteUiFragment();

		Bundle args = new Bundle();
		args.putString("fragTitle", title);
		// A null object is stored as "null", which new JSONObject rejects in onCreate, leaving
		// itemJson and currentJson null. openItem creates pages this way for URL-based items.
		args.putString("itemJsonObject", object != null ? object.toString() : "null");
		args.putString("url", url);
		args.putInt("sourceType", sourceType);
		args.putInt("createdFrom", createdFrom);

		fragment.setArguments(args);

		return fragment;
	}


	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		if (getArguments() != null) {
			sourceType = getArguments().getInt("sourceType");
			createdFrom = getArguments().getInt("createdFrom");
			title = getArguments().getString("fragTitle");
			url = getArguments().getString("url");
			String string = getArguments().getString("itemJsonObject");
			try {
				// If parsing fails both fields stay null, and only the createdFrom 0 path of
				// loadContent reads itemJson.
				itemJson = new JSONObject(string);
				currentJson = itemJson;
			} catch (JSONException e) {
			}
		}
		// The instance is retained across configuration changes, so cachedAt, fallbackShown and
		// currentJson survive a rotation while onCreateView runs again.
		setRetainInstance(true);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_remote, container, false);

		app = ApptitanApplication.getInstance();
		viewFactory = new RemoteUiBuilder(this);
		AppVersion version = new AppVersion(app);
		String appVersion = version.getVersionName();
		String identifier = DeviceIdentity.resolveDeviceGuid(app.getStore());
		headers = new HashMap();
		headers.put("X-LunaMAS-App-Version", appVersion);
		headers.put("X-LunaMAS-Device-GUID", identifier);
		headers.put("X-LunaMAS-Device-Platform", "android");
		bindViews();
		// loadContent relies on app, headers and the bound layouts all being set above it.
		loadContent();

		return rootView;
	}


	@Override
	public void onResume() {
		// title holds the argument title until RemoteLoadTask replaces it with the page's own
		// title.
		super.onResume();

		// Change title on Activity when returning to fragment
		((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onStop() {
		super.onStop();
		// There may be an ongoing task
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}

	private void bindViews() {
		scrollableLayout = (LinearLayout) rootView.findViewById(R.id.remote_module_linearlayout_scrollable);
		listLayout = (LinearLayout) rootView.findViewById(R.id.remote_module_linearlayout_forlist);
	}


	private void loadContent() {

		JsonConfigReader jsonReader = new JsonConfigReader();

		if (sourceType == 0) {


			if (createdFrom == 0) {
				// When a key is missing optString returns null, so either value may be null here.
				cacheKey = itemJson.optString("uuid", null);
				url = itemJson.optString("parameter", null);
			} else {
				// Otherwise use a hash of the url
				cacheKey = "" + url.hashCode();
			}

			// Cached content is shown at once; RemoteLoadTask downloads it again when its cache
			// settings say so.
			JSONObject cachedObj = jsonReader.readObject(cacheKey);
			if (cachedObj != null) {
				currentJson = cachedObj;
				// The cache file's modification time, in milliseconds, is what RemoteLoadTask
				// compares against the page's duration.
				cachedAt = FileStore.getInstance(app, app).getFile(cacheKey, "json").lastModified();
				RemoteLoadTask task = new RemoteLoadTask(this);
				task.execute("");

			} else if (!fallbackShown) {

				// Nothing cached: download the content once

				if (sourceType != 1 || createdFrom != 1) {

					// Unforced, so a recent download is not repeated; fallbackShown makes this happen at
					// most once, so a failed retry from onObjectLoaded ends in the final branch
					// instead of looping.
					loadRemote(false);
					fallbackShown = true;
				}

				// The spinner is hidden again by onObjectLoaded or by RemoteLoadTask.
				ProgressHelper.showLoading(getActivity());
			} else {


				// Reached after a download has already failed once, so only the URL is logged.
				if (sourceType != 1 || createdFrom != 1) {
					Log.d("RemoteUiFragment", "URL: " + url);
				}
			}

		} else {

			// With sourceType 1, currentJson came from the arguments and nothing needs fetching.
			RemoteLoadTask task = new RemoteLoadTask(this);
			task.execute("");
		}


	}

	ArrayList parseItems(final JSONArray array) {

		int count = array.length();

		ArrayList children = new ArrayList<>();

		for (int i = 0; i < count; i++) {

			try {
				JSONObject obj = array.getJSONObject(i);

				String type = obj.optString("type", null);

				ListItemType lit = ListItemType.fromName(type);

				// Elements with a missing or unknown type are skipped, and a malformed element is
				// logged and skipped. The rest still load, in array order, which is the display
				// order.
				if (lit == null) continue;

				switch (lit) {

					case BUTTON: {
						children.add(viewFactory.createTitleView(obj));
						break;
					}

					case LIST: {
						children.add(viewFactory.createListView(obj));
						break;
					}

					case IMAGE: {
						children.add(viewFactory.createImageView(obj));
						break;
					}

					case LABEL: {
						children.add(viewFactory.createTextView(obj));
						break;
					}

					case SEPARATOR: {
						children.add(viewFactory.createItemView(obj));
						break;
					}


				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return children;
	}


	public void openItem(JSONObject object) {


		RemoteUiFragment fragment = null;

		String type = object.optString("type", null);

		// "ajax" items open a page downloaded from their "url", cached under that URL's hash. Any
		// other item is shown from its own JSON. Both new pages keep this page's title.
		if (type != null && type.equals("ajax")) {
			// Loads partial json via request
			String url = object.optString("url");
			fragment = newInstance(title, null, url, 0, 1);


		} else {
			// Shows the given json item directly
			fragment = newInstance(title, object, null, 1, 1);

		}

		if (fragment != null) {
			((MainActivity) getActivity()).showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
		}

	}

	void runActions(final JSONArray array) {

		int length = array.length();

		for (int i = 0; i < length; i++) {

			try {

				JSONObject obj = array.getJSONObject(i);

				String type = obj.optString("type", null);

				PushType pt = PushType.fromName(type);

				// config may be null, and sendRequest then does nothing.
				JSONObject config = obj.optJSONObject("config");


				switch (pt) {

					case PUSH_TAGS_REGISTER: {
						// updatePushTags treats 0 as register and any other value as unregister.
						updatePushTags(config, 0);
						Log.d("RemoteUiFragment", " register");
						break;
					}

					case PUSH_TAGS_UNREGISTER: {
						Log.d("RemoteUiFragment", " unregister");
						updatePushTags(config, 1);
						break;
					}

					case REQUEST: {
						sendRequest(config);
						break;
					}

				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With parameters the request is a POST, otherwise a GET; parameters are sent as form fields.
	 */
	private void sendRequest(JSONObject config) {

		if (config != null) {

			String url = config.optString("url");
			JSONObject params = config.optJSONObject("parameter");
			int method = params == null ? Request.Method.GET : Request.Method.POST;

			RemoteRequest request = new RemoteRequest(this, method, url, new ResponseListener(this), new ErrorListener(this), params);

			app.addToRequestQueue(request);

		}

	}

	void updatePushTags(final JSONObject object, int type) {


		JSONArray array = object.optJSONArray("tags");

		// Each tag in "tags" is added or removed with its own call.
		for (int i = 0; i < array.length(); i++) {

			if (type == 0) {
				// Register
				PushManager.addTag(app, "YOUR_GCM_SENDER_ID", array.optString(i));
			} else {
				// Unregister
				PushManager.removeTag(app, "YOUR_GCM_SENDER_ID", array.optString(i));
			}
		}
	}


	void loadRemote(boolean forceDownload) {

		// loadTask keeps the latest download so onStop can cancel it. RemoteLoadTask passes true
		// for a stale cache, and loadContent passes false for the first download.
		loadTask = new JsonFromUrlDownloader(app, cacheKey, forceDownload, headers);
		// Results come back through onObjectLoaded.
		loadTask.callback = this;
		loadTask.execute(url);

	}


	@Override
	public void onObjectLoaded(JSONObject object) {

		if (object != null) {


			ProgressHelper.hideLoading();

			// After a forced refresh, showItems has already reset cachedAt to 0, so the new task
			// does not mark the page stale again.
			currentJson = object;
			RemoteLoadTask task = new RemoteLoadTask(this);
			task.execute("");

		} else {

			// Tell user about error
			ApptitanTextView view = new ApptitanTextView(getActivity());
			view.setString(getActivity().getResources().getString(R.string.apptitan_empty_view_title));
			// Each failure appends another message view. loadContent then shows a cache written in
			// the meantime or, with fallbackShown set, only logs the URL.
			rootView.addView(view);
			ProgressHelper.hideLoading();
			loadContent();

		}

	}

	/**
	 * Required by JsonCallback, and this fragment only requests objects.
	 */
	@Override
	public void onArrayLoaded(JSONArray array) {

	}
}
