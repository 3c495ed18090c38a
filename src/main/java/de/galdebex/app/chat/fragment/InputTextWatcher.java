package de.galdebex.app.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the fragment's messageText, which is the text the send button sends.
 */
class InputTextWatcher implements TextWatcher {

    final NewMessageFragment fragment;

    InputTextWatcher(NewMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including deletions. An emptied field sets an empty string, not
        // null.
        fragment.messageText = s.toString();
    }
}
