package de.galdebex.app.chat.fragment;

import android.content.Context;

import de.galdebex.app.chat.request.GetMessagesRequest;
import de.galdebex.lunamas.api.response.ErrorResponse;
import de.galdebex.lunamas.api.response.NoServerResponse;
import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.fileproxy.files.FileStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request implementation that caches the received chat messages and displays them
 * in the <code>ChatHistoryFragment</code>.
 *
 */
class MessagesCallback extends GetMessagesRequest {
    /**
     * The fragment that shows the received messages; its uuid names the cache file.
     */
    final ChatHistoryFragment fragment;

    MessagesCallback(ChatHistoryFragment fragment, Context context, String uuid) {
        super(context, uuid);
        this.fragment = fragment;
    }

    /**
     * Implementation to perform on a successful request
     */
    @Override
    public void onSuccess(SuccessResponse response) {
        // A response with no JSON, or no messages array, changes nothing, and the refresh spinner
        // keeps running.
        JSONObject responseJson = response.getJson();

        if (responseJson != null) {
            JSONArray messages = responseJson.optJSONArray("messages");
            if (messages != null) {
                FileStore fileStore = FileStore.getInstance(fragment.app, this.fragment.getActivity());
                // The messages are written under the module uuid with the json type, which is the
                // file loadCachedMessages reads on the next refresh.
                fileStore.writeFile(fragment.uuid, "json", messages.toString().getBytes());
                fragment.showMessages(messages);
                // hasCache is set only after a successful fetch; later cache misses then show the
                // empty view instead of nothing.
                fragment.hasCache = true;
            }
        }
    }

    /**
     * Implementation to perform on an unsuccessful request.
     */
    @Override
    public void onFail(ErrorResponse response) {

        // Failure shows the empty view and stops the spinner, even when cached messages were on
        // screen.
        fragment.showMessages(null);
    }

    /**
     * Implementation to perform for a request that experienced errors
     */
    @Override
    public void onError(NoServerResponse error) {
        // This has the same handling as onFail: the list is cleared to the placeholder.
        fragment.showMessages(null);
    }
}
