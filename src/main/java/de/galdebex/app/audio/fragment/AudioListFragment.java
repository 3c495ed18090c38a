/*
 * Shows a refreshable list of audio entries for one configured module and drives playback through
 * the application's shared AudioPlayer. The arguments give a title and a JSON object: its uuid
 * names the cache and the download, and its parameter is passed to the downloader. onCreateView
 * shows cached items first, onResume may start a download, and onArrayLoaded either rebuilds the
 * list or falls back to the cache. Each rebuild puts a header entry at index 0, creates a new
 * adapter and scrolls past the header. Playback callbacks reset the playing flags.
 */
package de.galdebex.app.audio.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.navigation.AudioPlaybackListener;
import de.galdebex.app.px.ijavgw.navigation.AudioPlayer;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.audio.adapter.AudioListAdapter;
import de.galdebex.app.px.ijavgw.modules.audio.model.AudioItem;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioListFragment extends Fragment implements AudioPlaybackListener, JsonCallback {

  RecyclerView recyclerView;
  RecyclerView.LayoutManager layoutManager;
  private List audioItems;
  private String title;
  private String uuid;
  private String parameter;
  private Handler handler;
  private AudioListAdapter adapter;
  private SwipeRefreshLayout refreshLayout;
  private ApptitanApplication application;
  private ImageLoader imageLoader;
  private AudioPlayer player;
  /**
   * Set true when a download starts; only onCreate sets it back to false.
   */
  private boolean loading;

  //for the header view
  boolean showHeader = true;

    /**
     * Stores the JSON as a string because a Bundle cannot hold a JSONObject; onCreate parses it
     * back.
     */
    public static AudioListFragment newInstance(String title, JSONObject itemJsonObject) {
    AudioListFragment fragment = new AudioListFragment();

    Bundle args = new Bundle();
    args.putString("fragTitle", title);
    args.putString("itemJsonObject", itemJsonObject.toString());
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);

    // Message 1 makes RefreshHandler post a scroll past the header 100 ms after the configuration
    // change.
    handler.sendEmptyMessageDelayed(1, 100);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    if(getArguments() != null) {

      String itemJsonString = getArguments().getString("itemJsonObject");

      try {
        JSONObject itemJson = new JSONObject(itemJsonString);
        // If the JSON fails to parse, uuid and parameter stay null and are still passed to the
        // cache reader and the downloader.
        uuid = itemJson.optString("uuid");
        parameter = itemJson.optString("parameter");
      }
      catch(JSONException e) {
        e.printStackTrace();
      }

      imageLoader = ImageLoader.getInstance();
      title = getArguments().getString("fragTitle");
    }

    application = ApptitanApplication.getInstance();
    player = application.getAudioPlayer();
    // Replaces whatever listener the shared player had, so playback events from then on reach this
    // fragment.
    player.listener = this;
    audioItems = new ArrayList<AudioItem>();
    loading = false;

    // Retaining the instance means onCreate and its list setup run once, while onCreateView runs
    // again after each configuration change.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = (LinearLayout) inflater.inflate(R.layout.fragment_module_audio, container, false);

    recyclerView = (RecyclerView) view.findViewById(R.id.audio_module_list_view);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);

    ListDividerDecoration divider = new ListDividerDecoration(getActivity());
    recyclerView.addItemDecoration(divider);

    handler = new RefreshHandler(this);

    // Shown first, so that the cached items below hide it again.
    ProgressHelper.showLoading(application.getCurrentActivity());

    // Shows cached items before the download finishes. On a first view the loading flag is still
    // false, so an empty cache adds no placeholder.
    loadFromCache();

    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
    refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

    return view;
  }

  @Override
  public void onResume() {

    super.onResume();

    ((MainActivity)getActivity()).getSupportActionBar().setTitle(title);

    // loading stays true after the first fetch, so this path downloads at most once per fragment
    // instance; later downloads come from the swipe listener.
    if(!player.isPlaying() && !loading) {
      fetchAudio(false);
    }
  }

  @Override
  public void onStop() {

    super.onStop();
    // Stops the player whenever the fragment is no longer visible, so playback does not continue
    // after leaving the screen.
    player.stop();
  }

  private void loadFromCache() {

    JsonConfigReader reader = new JsonConfigReader();
    // A null result means no cached array exists for this uuid.
    JSONArray itemArray = reader.readArray(uuid);

    if(itemArray != null) {
      populateItems(itemArray);
    }
    else if(loading) {

      //view is empty (e.g. on the first call), but some error occurred; update the view to show a message
      populateItems(null);
    }
  }

  private void populateItems(JSONArray items) {

    if(items != null) {

      audioItems = new ArrayList<AudioItem>();

      //a possibly active AudioItem, so it can be moved to the front of the list
      AudioItem playingItem = null;

      for(int i = 0; i < items.length(); i++) {

        JSONObject item = items.optJSONObject(i);
        int id = item.optInt("id", -1);
        JSONObject file = item.optJSONObject("file");
        // Entries without a url are skipped, but the fallback title still uses the raw index. For
        // example, with three entries and no url on the second, the fallback titles use 0 and 2.
        String source = item.optString("url", null);
        String title = item.optString("title", application.getResources().getString(R.string.audio_module_item_fallback_title) + " " + i);

        if(source != null) {

          // The playing entry is built twice as separate objects, so the header and its row carry
          // independent playing flags.
          if(player.isPlaying() && source.equals(player.getCurrentSource())) {
            audioItems.add(new AudioItem(id, file, source, title, true, false));
            playingItem = new AudioItem(id, file, source, title, true, false);
          }
          else {
            audioItems.add(new AudioItem(id, file, source, title, false, false));
          }
        }
      }

      //if no item is playing, use the first item as the header
      if(audioItems.size() > 0) {
        // Example: for entries A, B and C with B playing, the list becomes B-copy, A, B, C. With
        // nothing playing it becomes A, A, B, C, where both A slots are the same object.
        AudioItem headerItem = playingItem == null ? (AudioItem) audioItems.get(0) : playingItem;
        audioItems.add(0, headerItem);
      }
    }

    // This is also reached when items is null. The list from onCreate or from the last rebuild is
    // kept, and the id -1 placeholder is added only if that list is empty.
    if(audioItems.size() == 0) {
      audioItems.add(new AudioItem(-1, null, null, null, false, true));
    }

    updateView();
  }

  void fetchAudio(boolean forceRefresh) {

    // The result comes back through onArrayLoaded because this fragment is set as the downloader's
    // callback.
    refreshLayout.setRefreshing(true);
    JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(application, uuid, forceRefresh);
    downloader.callback = this;

    downloader.execute(parameter);
    loading = true;
  }

  private void updateView() {

    // Each rebuild makes a new adapter over the current audioItems, so ItemClickListener and the
    // playback callbacks here act on the same list.
    adapter = new AudioListAdapter(application, player, audioItems, R.layout.item_module_audio_list, showHeader);
    recyclerView.setAdapter(adapter);

    // Posted so that the scroll to index 1, past the header, runs after the new adapter is
    // attached; with showHeader false it scrolls to 0.
    recyclerView.post(new ScrollRunnable(this));

    if(refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    ProgressHelper.hideLoading();
  }

  @Override
  public void onArrayLoaded(JSONArray jsonArray) {

    // Ignores results that arrive when the fragment is not added to an activity.
    if(isAdded()) {

      // A null array sends control to the cache. Because loading is already true at this point, an
      // empty cache produces the placeholder row.
      if(jsonArray != null) {
        populateItems(jsonArray);
      }

      else {

        if(refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }

        loadFromCache();
      }
    }
  }

  @Override
  public void onObjectLoaded(JSONObject jsonObject) {
  }

  @Override
  public void onPlaybackStarted() {
    ProgressHelper.hideLoading();
  }

  @Override
  public void onPlaybackError() {

    // Clears every flag so the icons go back to play after an error; the loading indicator is
    // hidden as well.
    for(AudioItem otherItem : (List<AudioItem>)audioItems) {
      otherItem.setPlaying(false);
    }

    adapter.notifyDataSetChanged();
    ProgressHelper.hideLoading();
  }

  @Override
  public void onPlaybackCompleted() {

    // Completion resets the flags the same way but leaves the loading indicator alone.
    for(AudioItem otherItem : (List<AudioItem>)audioItems) {
      otherItem.setPlaying(false);
    }

    adapter.notifyDataSetChanged();
  }
}
