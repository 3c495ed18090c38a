/*
 * Moves the calendar fragment one month back. It stores the new currentMonth under "current_month"
 * so a recreated view keeps it, retitles the month and rebuilds the shown events.
 */
package de.galdebex.app.event.fragment;

import android.view.View;

class PreviousMonthListener implements  View.OnClickListener {
    final EventCalendarFragment fragment;

    PreviousMonthListener(EventCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.currentMonth = fragment.currentMonth-1;
        fragment.getArguments().putInt("current_month", fragment.currentMonth);
        String newText = fragment.formatMonth(false);
        fragment.monthTitle.setString(newText);
        fragment.rebuildEventList();
    }
}
