package de.galdebex.app.chat.fragment;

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

import com.melnykov.fab.FloatingActionButton;

import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.app.chat.adapter.ChatListAdapter;
import de.galdebex.app.chat.message.ChatMessage;
import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment displays the history of chat messages and replies for a chat module.
 *
 * This fragment uses a <code>RecyclerView</code> that displays the associated messages and replies
 * in a chat style.
 *
 */
public class ChatHistoryFragment extends Fragment {

    /** The root view of the chat module */
    private LinearLayout rootLayout;

    /** The handler to use for ordering scrolling operations */
    private Handler handler;

    /** The <code>RecyclerView</code> to display the chat messages and replies */
    RecyclerView recyclerView;

    /** The layout manager used by the RecyclerView */
    RecyclerView.LayoutManager layoutManager;

    /** Swipe-to-refresh layout to make the RecyclerView swipeable */
    private SwipeRefreshLayout refreshLayout;

    /** The ApptitanApplication instance */
    ApptitanApplication app;

    /** The JSON parameters of the current module*/
    private JSONObject parameters;

    /**
     * The UUID for a chat module is used to identify corresponding chat messages
     */
    String uuid;

    /** The floating action button to create a new message */
    FloatingActionButton newMessageButton;

    /** Indicates whether a valid cache is available or not */
    boolean hasCache;

    /** The title of the current module */
    String title;

    /** The JSON representation of the current module */
    JSONObject itemJson;

    /**
     * Creates a new reference for the ChatHistoryFragment
     *
     * @param title The module title
     * @param itemJson The JSON representation of the module
     * @return A new reference for the ChatHistoryFragment
     */
    public static ChatHistoryFragment newInstance(String title, JSONObject itemJson) {
        // The module JSON is passed as a string in the arguments so it can be rebuilt in onCreate
        // and survives fragment re-creation.
        ChatHistoryFragment fragment = new ChatHistoryFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", itemJson.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // start a scroll timer to position the list correctly
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // build the JSON object used to populate this fragment
        if (getArguments() != null) {
            String jsonString = getArguments().getString("itemJsonObject");

            try {
                // If parsing fails, itemJson stays null, and onCreateView then throws on
                // optJSONObject.
                itemJson = new JSONObject(jsonString);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // return the view to render for this fragment
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_module_chat_history, container, false);
        // app must be set before initViews, which reads the design config through it.
        app = ApptitanApplication.getInstance();

        // parameters may be null here: then there is no header and no new-message form.
        parameters = itemJson.optJSONObject("parameter");
        handler = new ScrollHandler(this);
        ProgressHelper.showLoading(getActivity());

        initViews();

        // The refresh layout is assigned after initViews, and onResume calls loadCachedMessages,
        // which uses it; it must stay assigned before the first resume.
        refreshLayout = (SwipeRefreshLayout)rootLayout.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages are reloaded on every resume, including on return from the new-message form, so
        // a sent message can appear.
        refreshMessages();
        // update the fragment title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Helper method to initialise view elements
     */
    private void initViews() {
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.chat_module_list_view);
        // The manager is kept in a field because the scroll runnables call scrollToPosition on it
        // directly.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // floating action button to add new messages
        newMessageButton = (FloatingActionButton) rootLayout.findViewById(R.id.chat_module_new_message_button);
        int defaultButtonColour = app.getAppTheme().getButtonColor();
        newMessageButton.setColorNormal(defaultButtonColour);
        // Attaching the button to the list lets it react to the list's scrolling.
        newMessageButton.attachToRecyclerView(recyclerView);
    }

    /**
     * Helper method to refresh the displayed messages
     */
    final void refreshMessages() {
        // If parameters are missing, the uuid keeps its old value, which can be null, and the
        // button gets no click handler.
        if (parameters != null) {
            newMessageButton.setOnClickListener(new NewMessageClickListener(this));
            uuid = parameters.optString("uuid");
        }

        // display cached messages first
        loadCachedMessages();

        // request new messages
        MessagesCallback messagesCallback = new MessagesCallback(this, getActivity(), uuid);
        // The request is queued after the cached messages are shown, so cached content appears
        // first and is then replaced on success.
        app.getStore().getApiClient().send(messagesCallback);
    }

    /**
     * Helper method used to load cached messages
     */
    private void loadCachedMessages() {
        refreshLayout.setRefreshing(true);
        // call a file cache reader
        JsonConfigReader jsonReader = new JsonConfigReader();
        // The cache is keyed by the module uuid, matching the file MessagesCallback writes.
        JSONArray messages = jsonReader.readArray(uuid);

        if (messages != null) {
            // display the cached messages
            showMessages(messages);
        } else if (hasCache) {
            showMessages(null);
        }
    }

    /**
     * Helper method to display the given messages. Populates the <code>RecyclerView</code>
     * with the respective <i>Moderator</i> and <i>User</i> messages, an empty item if there
     * are no messages and a header item if the module parameters contain a header text.
     *
     * @param messages The JSON array of messages to render, may be null
     */
    void showMessages(JSONArray messages) {
        // Order of steps: parse, add a placeholder if empty, reverse, then insert the header at 0,
        // so the header stays on top after the reversal.
        List<ChatMessage> chatMessages = new ArrayList<>();

        if (messages != null) {
            // create chat messages from the JSON array
            for (int i = 0; i < messages.length(); i++) {
                JSONObject messageJson = messages.optJSONObject(i);

                // Array entries that are not objects are skipped instead of failing the whole
                // list.
                if (messageJson != null) {
                    ChatMessage message = new ChatMessage(messageJson);
                    chatMessages.add(message);
                }
            }
        }

        // The placeholder has null JSON, which the adapter maps to TYPE_EMPTY.
        if (chatMessages.size() == 0) {
            // add an empty message so the empty view is shown
            chatMessages.add(new ChatMessage(null));
        }
        // The reversal flips the server order; for example, received [c, b, a] shows as a, b, c,
        // with the newest message at the bottom next to the scroll target.
        Collections.reverse(chatMessages);

        // add a header item to the list if the parameters contain a header
        final String headerText = parameters != null ? parameters.optString("header_text") : null;
        if (app.isNotEmpty(headerText)) {
            chatMessages.add(0, new ChatMessage(parameters));
        }

        // A new adapter is built on each refresh, so the scroll position resets and
        // ScrollToEndRunnable moves back to the end.
        final ChatListAdapter adapter = new ChatListAdapter(app, chatMessages);
        recyclerView.setAdapter(adapter);
        // The post runs after the layout pass, so the adapter count is in place before scrolling.
        recyclerView.post(new ScrollToEndRunnable(this));
        ProgressHelper.hideLoading();

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
