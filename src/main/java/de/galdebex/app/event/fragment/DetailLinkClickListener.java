/*
 * Opens the event's link when the view is clicked. The link comes from the given
 * EventDetailFragment's event, and the page opens in the application's current activity.
 */
package de.galdebex.app.event.fragment;

import android.view.View;

import de.galdebex.app.apptitan.utils.IntentHelper;

class DetailLinkClickListener implements View.OnClickListener {
    final EventDetailFragment fragment;

    DetailLinkClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentHelper intentHelper = new IntentHelper();
        intentHelper.openUrl( fragment.application.getCurrentActivity(), fragment.eventItem.getLink() );
    }
}
