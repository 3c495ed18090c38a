/*
 * Shows upcoming events, either as a calendar paged by month or as a list grouped by month; the
 * "template" value in the item's meta config decides which. onCreateView picks the layout, wires
 * the month buttons and swipe refresh, then loadEvents shows any cached array stored under the
 * uuid. onResume and swipe refresh call fetchEvents, which downloads with the parameter and
 * answers through onArrayLoaded. parseEvents drops past events and fills allEvents (calendar) or
 * events (list, with month header rows); rebuildEventList then copies the paged month into events,
 * and showEvents binds a fresh adapter. currentMonth is shared with the month listeners, which
 * also store it in the arguments.
 */
package de.galdebex.app.event.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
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

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.event.adapter.EventListAdapter;
import de.galdebex.app.px.ijavgw.event.detail.EventModel;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButton;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCalendarFragment extends Fragment implements JsonCallback {

    // Member
    private ApptitanApplication application;
    /**
     * Starts as a Calendar month index, but the buttons can move it below 0 or above 11.
     * formatMonth and addEventIfInMonth read it as an offset from today's month, so Calendar.add
     * rolls it into other years.
     */
    int currentMonth = 0;
    /**
     * Read by ScrollToStartRunnable, which starts the list at row 1 instead of row 0 when this is
     * true.
     */
    boolean hasHeaderImage;
    private SimpleDateFormat dateFormat;
    private JSONObject itemJson;
    private String uuid;
    private String parameter;
    private String fragmentTitle;
    /**
     * Becomes true once a download callback has arrived. After that, loadEvents with no cache
     * renders an empty result instead of waiting.
     */
    private boolean dataLoaded;
    /**
     * Receives message 1 from onConfigurationChanged. It must exist before any configuration
     * change arrives.
     */
    private Handler refreshHandler;
    RecyclerView listView;
    /* Swipe to Refresh */
    /* initialize by setOnRefreshListener: */
    private SwipeRefreshLayout refreshLayout;
    /* set layoutManager to allow manipulating scroll */
    RecyclerView.LayoutManager layoutManager;
    /* Layout */
    private int layoutId;
    /**
     * The list the adapter shows. In list mode it holds events plus month header rows; in calendar
     * mode it holds only the paged month's events.
     */
    List events;
    /**
     * Every upcoming event in calendar mode. rebuildEventList filters the paged month from it; in
     * list mode it stays empty.
     */
    List allEvents = new ArrayList<EventModel>();
    ApptitanTextView monthTitle;

    // Instance
    public static EventCalendarFragment newInstance(String fragTitle, JSONObject itemJson) {
        // The item JSON travels as a string in the Bundle, and onCreate parses it back.
        // "current_month" is not set here, so the first getInt in onCreateView yields 0.
        EventCalendarFragment fragment = new EventCalendarFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        args.putString("itemJsonObject", itemJson.toString());
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get item from Bundle
        if (getArguments() != null ) {
            String json = getArguments().getString("itemJsonObject");
            try {
                itemJson = new JSONObject(json);
                // optString returns an empty string for a missing key, so uuid and parameter are
                // never null after a successful parse.
                uuid = itemJson.optString("uuid");
                parameter = itemJson.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragmentTitle = getArguments().getString("fragTitle");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Waits 100 ms and then sends message 1; RefreshHandler turns it into a scroll to the end
        // of the list.
        refreshHandler.sendEmptyMessageDelayed(1,100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        JSONObject config = itemJson.optJSONObject("meta");
        // Yields 0 on first creation. The month buttons write this key, so a recreated view keeps
        // the paged month.
        currentMonth = getArguments().getInt("current_month");
        application = ApptitanApplication.getInstance();
        refreshHandler = new RefreshHandler(this);

        /* Set Layout */
        layoutId = R.layout.fragment_module_event_calendar;
        // With no meta, or no template key, the layout stays calendar. "default" also means
        // calendar; any other template value selects the plain list.
        if ( config != null ) {
            if ( config.opt("template") != null ) {
                if ( config.optString("template").equals("default") ) {
                    layoutId = R.layout.fragment_module_event_calendar;
                } else {
                    layoutId = R.layout.fragment_module_event_list;
                }
            }
        }

        // Both layouts must have a LinearLayout root for this cast.
        LinearLayout fragmentView = (LinearLayout) inflater.inflate(layoutId, container, false);

        /* Set Text for Month Title View */
        if ( layoutId == R.layout.fragment_module_event_calendar ) {
            // formatMonth(true) also sets currentMonth to today's month when it is still 0.
            String monthText = formatMonth(true);
            monthTitle = (ApptitanTextView) fragmentView.findViewById(R.id.event_calendar_current_month);
            monthTitle.setBackgroundColor(application.getAppTheme().getPrimaryColor());
            monthTitle.setTextColor(Color.WHITE);
            monthTitle.setString(monthText);
            /* Configure previous month button */
            ApptitanButton prevButton = (ApptitanButton) fragmentView.findViewById(R.id.event_calendar_previous);
            prevButton.setTitleText("<<");
            prevButton.setOnClickListener(new PreviousMonthListener(this));
            /* Configure next month button */
            ApptitanButton nextButton = (ApptitanButton) fragmentView.findViewById(R.id.event_calendar_next);
            nextButton.setTitleText(">>");
            nextButton.setOnClickListener(new NextMonthListener(this));
            // Set date format
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        /* Get View Elements */
        listView = (RecyclerView) fragmentView.findViewById(R.id.event_module_list_view);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);

        // Set raw divider
        ListDividerDecoration decorator = new ListDividerDecoration(getActivity());
        listView.addItemDecoration(decorator);

        // Check for header image to set if initial scroll should be to the first item or second (after image)
        if ( config != null ) {
            if (config.optJSONObject("header_image") != null) {
                JSONObject imageConfig = config.optJSONObject("header_image");
                // Only a header_image object with a source sets the flag.
                if (!imageConfig.optString("src").isEmpty()) {
                    hasHeaderImage = true;
                } else {
                    hasHeaderImage = false;
                }
            } else {
                hasHeaderImage = false;
            }
        } else {
            hasHeaderImage = false;
        }

        /* Configure Swipe-to-Refresh */
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.ptr_layout);
        // A swipe calls fetchEvents(true), which passes reset=true to the downloader.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Start Progress
        ProgressHelper.showLoading(application.getCurrentActivity());

        // Try to load events
        loadEvents();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(fragmentTitle);
        // Runs on every resume, so returning to the fragment always starts a fresh download
        // without reset.
        fetchEvents(false);
    }

    // Events
    private void parseEvents(JSONArray eventData) {
        // Both lists are replaced on each call, so repeated downloads never duplicate entries.
        events = new ArrayList<EventModel>();
        allEvents = new ArrayList<EventModel>();
        if (eventData != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current instant, used as the cutoff for events that carry an explicit time.
            Date today = Calendar.getInstance().getTime();
            // A date without a time stands for the whole day, so it counts from today's midnight on.
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            Date startOfToday = midnight.getTime();
            // Holds the month of the last header row; it only changes in list mode.
            String lastAddedMonth = "";
            for (int i = 0; i < eventData.length(); i++) {
                JSONObject eventJson = eventData.optJSONObject(i);
                EventModel eventItem = new EventModel(getActivity(), eventJson, false, false);

                /* Get *_time and *_data Objects */
                JSONObject timeTo = eventJson.optJSONObject("time_to");
                JSONObject dateTo = eventJson.optJSONObject("appointment_to");
                JSONObject timeFrom = eventJson.optJSONObject("time_from");
                JSONObject dateFrom = eventJson.optJSONObject("appointment_from");

                /* Get End Date */
                Date endDate = null;
                // The end instant starts as "now" and is overlaid with the hour, minute and second
                // of time_to's "date", then with the day of appointment_to. Example: a time_to of
                // 18:30:00 with appointment_to on day D gives D 18:30:00. If appointment_to is
                // missing, the day stays today. Milliseconds carry over from the current instant.
                // A parse or JSON failure leaves endDate null.
                if (timeTo != null) {
                    // Combine date and time only if an end time is present
                    try {
                        Calendar combinedTime = Calendar.getInstance();
                        // Set Time
                        if (timeTo != null) {
                            Date value = formatter.parse(timeTo.getString("date"));
                            Calendar calender = Calendar.getInstance();
                            calender.setTime(value);
                            combinedTime.set(Calendar.HOUR_OF_DAY, calender.get(Calendar.HOUR_OF_DAY));
                            combinedTime.set(Calendar.MINUTE, calender.get(Calendar.MINUTE));
                            combinedTime.set(Calendar.SECOND, calender.get(Calendar.SECOND));
                        }
                        // Set Date
                        if (dateTo != null) {
                            Date value = formatter.parse(dateTo.getString("date"));
                            Calendar calender = Calendar.getInstance();
                            calender.setTime(value);
                            combinedTime.set(Calendar.YEAR, calender.get(Calendar.YEAR));
                            combinedTime.set(Calendar.MONTH, calender.get(Calendar.MONTH));
                            combinedTime.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH));
                        }
                        endDate = combinedTime.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dateTo != null) {
                        try {
                            Date value = formatter.parse(dateTo.getString("date"));
                            endDate = value;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                /* Get Start Date */
                Date startDate = null;
                // The start date uses the same derivation as the end: time_from's clock time on
                // appointment_from's day, or appointment_from alone.
                if (timeFrom != null) {
                    // Combine date and time only if a start time is present
                    try {
                        Calendar combinedTime = Calendar.getInstance();
                        // Set Time
                        if (timeFrom != null) {
                            Date value = formatter.parse(timeFrom.getString("date"));
                            Calendar calender = Calendar.getInstance();
                            calender.setTime(value);
                            combinedTime.set(Calendar.HOUR_OF_DAY, calender.get(Calendar.HOUR_OF_DAY));
                            combinedTime.set(Calendar.MINUTE, calender.get(Calendar.MINUTE));
                            combinedTime.set(Calendar.SECOND, calender.get(Calendar.SECOND));
                        }
                        // Set Date
                        if (dateFrom != null) {
                            Date value = formatter.parse(dateFrom.getString("date"));
                            Calendar calender = Calendar.getInstance();
                            calender.setTime(value);
                            combinedTime.set(Calendar.YEAR, calender.get(Calendar.YEAR));
                            combinedTime.set(Calendar.MONTH, calender.get(Calendar.MONTH));
                            combinedTime.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH));
                        }
                        startDate = combinedTime.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dateFrom != null) {
                        try {
                            Date value = formatter.parse(dateFrom.getString("date"));
                            startDate = value;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                /* Set Objects */
                if (endDate != null && (endDate.after(today) || timeTo == null && !endDate.before(startOfToday)) ) {
                    // For the normal list, we group per month here
                    if ( !eventItem.getAppointmentMonth().equals(lastAddedMonth) ) {
                        if ( layoutId == R.layout.fragment_module_event_list ) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("title", eventItem.getAppointmentMonth());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Header rows are EventModels built from a JSON holding only "title",
                            // with the first flag set to true.
                            EventModel monthEntry = new EventModel(getActivity(), json, true, false);
                            events.add(monthEntry);
                            lastAddedMonth = eventItem.getAppointmentMonth();
                        }
                    }
                    // Add event to list
                    if (endDate != null) {
                        eventItem.setEndDate(endDate);
                    }
                    if (startDate != null) {
                        eventItem.setStartDate(startDate);
                    }
                    // Calendar mode collects into allEvents for later month filtering; list mode
                    // adds directly to the shown list.
                    if ( layoutId == R.layout.fragment_module_event_calendar ) {
                        allEvents.add(eventItem);
                    } else {
                        events.add(eventItem);
                    }
                }
                // This branch covers events that have only a start. It is exclusive with the
                // branch above, which needs endDate, so each event is added at most once. Such an
                // event stays while its start is not before today's midnight.
                if (endDate == null && startDate != null && (startDate.after(today) || !startDate.before(startOfToday)) ) {
                    // For the normal list, we group per month here
                    if ( !eventItem.getAppointmentMonth().equals(lastAddedMonth) ) {
                        if ( layoutId == R.layout.fragment_module_event_list ) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("title", eventItem.getAppointmentMonth());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            EventModel monthEntry = new EventModel(getActivity(), json, true, false);
                            events.add(monthEntry);
                            lastAddedMonth = eventItem.getAppointmentMonth();
                        }
                    }
                    // Add event to list
                    if (endDate != null) {
                        eventItem.setEndDate(endDate);
                    }
                    if (startDate != null) {
                        eventItem.setStartDate(startDate);
                    }
                    if ( layoutId == R.layout.fragment_module_event_calendar ) {
                        allEvents.add(eventItem);
                    } else {
                        events.add(eventItem);
                    }
                }
            }
            // Calendar View only
            if ( layoutId == R.layout.fragment_module_event_calendar ) {
                // Narrows allEvents to the paged month, writing the result into events.
                rebuildEventList();
            }
        }
        // Show Events
        showEvents();
    }

    private void loadEvents() {
        JsonConfigReader reader = new JsonConfigReader();
        // Reads the cached array stored under the item's uuid.
        JSONArray postCache = reader.readArray(uuid);
        if (postCache != null) {
            parseEvents(postCache);
        } else {
            // This null path runs only after a download answered. It shows an empty result (the
            // error row) instead of leaving the progress indicator up.
            if (dataLoaded == true) {
                JSONArray eventData = null;
                parseEvents(eventData);
            }
        }
    }

    /**
     * reset is forwarded to the downloader: true from swipe refresh, false from onResume. The
     * callback must be set before execute so onArrayLoaded receives the result.
     */
    void fetchEvents(boolean reset) {
        /* Show Swipe-to-reload Indicator if available */
        if (refreshLayout != null) { refreshLayout.setRefreshing(true); }
        /* Fetch up-to-date events */
        JsonFromUrlDownloader jsonDownloader = new JsonFromUrlDownloader(application, uuid, reset);
        jsonDownloader.callback = this;
        jsonDownloader.execute(parameter);
    }

    private void showEvents() {
        // An empty list gets a single entry whose last flag is true, for the error display. The
        // adapter therefore never receives an empty list.
        if(events.size() == 0){
            /* Add Dummy to render Error */
            events.add(new EventModel(getActivity(), null, false, true));
        }
        // A new adapter is set on each call. The scroll to the start is posted so it runs after
        // the RecyclerView lays out the new data.
        final EventListAdapter adapter = new EventListAdapter(application, R.layout.item_module_event_list, events);
        listView.setAdapter(adapter);
        // Scroll to top of list
        listView.post(new ScrollToStartRunnable(this));

        // Remove ProgressBar
        if ( refreshLayout != null) { refreshLayout.setRefreshing(false); }
        ProgressHelper.hideLoading();
    }

    /**
     * Rebuilds events from allEvents, making a new EventModel from each entry's JSON and copying
     * its parsed dates. addEventIfInMonth keeps only entries in the paged month.
     */
    final void rebuildEventList() {
        events = new ArrayList<EventModel>();
        Iterator iterator = allEvents.iterator();
        while ( iterator.hasNext() ) {
            EventModel entry = (EventModel) iterator.next();
            JSONObject json = entry.getJson();
            addEventIfInMonth(json, entry.getStartDate(), entry.getEndDate());
        }
        showEvents();
    }

    // Utilty
    String formatMonth(boolean init) {
        String title = "";
        SimpleDateFormat formatterMonth = new SimpleDateFormat("MMMM yyyy", Locale.GERMAN);
        Calendar calendar = Calendar.getInstance();
        int monthSince = currentMonth - calendar.get(Calendar.MONTH);
        Date date = calendar.getTime();
        if ( init == false ) {
            // Get formatted month for current month
            calendar.add(Calendar.MONTH, monthSince);
            Date onMonth = calendar.getTime();
            title = formatterMonth.format(onMonth);
        } else {
            // Set current month for initialisations
            if ( currentMonth == 0 ) {
                // Set to current month
                currentMonth = calendar.get(Calendar.MONTH);
                title = formatterMonth.format(date);
            } else {
                // Set to custom month
                title = formatMonth(false);
            }
        }
        return title;
    }

    /**
     * Events with a null start are never shown in calendar mode.
     */
    private void addEventIfInMonth(JSONObject jsonObject, Date start, Date endDate) {
        if (start != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            int startMonth = cal.get(Calendar.MONTH);
            // The paged month is an offset from today's month, as formatMonth computes it; year
            // and month must both match the start.
            Calendar paged = Calendar.getInstance();
            // Example: today in month 10 (November) with currentMonth 12 adds 2, so the paged
            // month is January of next year. A start in January of this year then fails the year
            // check.
            paged.add(Calendar.MONTH, currentMonth - paged.get(Calendar.MONTH));
            if (paged.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && paged.get(Calendar.MONTH) == startMonth) {
                EventModel eventItem = new EventModel(getActivity(), jsonObject, false, false);
                eventItem.setStartDate(start);
                eventItem.setEndDate(endDate);
                events.add(eventItem);
            }
        }
    }

    // Callback
    @Override
    public void onObjectLoaded(JSONObject obj) {

    }

    @Override
    public void onArrayLoaded(JSONArray postData) {
        // Set in order to trigger local cache read on error
        dataLoaded = true;
        // A null array (no download result) stops the refresh indicator and falls back to the
        // cache. Because dataLoaded is now true, a missing cache still produces the empty result.
        if ( postData != null ) {
            parseEvents(postData);
        } else {
            if (refreshLayout != null) { refreshLayout.setRefreshing(false); }
            loadEvents();
        }
    }
}
