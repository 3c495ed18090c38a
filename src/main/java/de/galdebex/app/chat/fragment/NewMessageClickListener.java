package de.galdebex.app.chat.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

/**
 * This opens the new-message form with the same title and module JSON, so the form reads the same
 * parameters and uuid.
 */
class NewMessageClickListener implements View.OnClickListener {

    final ChatHistoryFragment fragment;

    NewMessageClickListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * When the floating action button is pressed, open the form to write a new message.
     */
    @Override
    public void onClick(View v) {
        // The form replaces this fragment on the back stack, so pressing back returns here, and
        // onResume refreshes the list.
        Fragment mainFragment = NewMessageFragment.newInstance(this.fragment.title, this.fragment.itemJson);
        ((MainActivity) this.fragment.getActivity()).showFragment(mainFragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
    }
}
