/*
 * Opens an event's detail screen on tap, replacing the current fragment and adding the change to
 * the back stack. The event is read from the holder at click time, so it reflects the model bound
 * most recently.
 */
package de.galdebex.app.px.ijavgw.event.adapter;

import android.view.View;

import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.event.detail.EventModel;
import de.galdebex.app.event.fragment.EventDetailFragment;

import org.json.JSONObject;

class EventClickListener implements View.OnClickListener {

    final EventViewHolder holder;
    final EventListAdapter adapter;

    EventClickListener(final EventViewHolder holder, final EventListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventModel item = holder.event;
        JSONObject timeFrom = item.getJson().optJSONObject("time_from");
        JSONObject appointmentFrom = item.getJson().optJSONObject("appointment_from");
        // "time_from" takes precedence and "appointment_from" is used only when it is absent; with
        // neither, the tap does nothing.
        if (timeFrom == null) {
            if (appointmentFrom != null) {
                timeFrom = appointmentFrom;
            } else {
                timeFrom = null;
            }
        }
        if (timeFrom != null) {// event has a date
            EventDetailFragment fragment = EventDetailFragment.newInstance(item.getTitle(), item);
            holder.adapter.app.getCurrentActivity().showFragment(fragment, FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }
}
