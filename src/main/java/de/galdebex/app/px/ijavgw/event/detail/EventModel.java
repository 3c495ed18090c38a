/*
 * Wraps one event's JSON object and exposes its text fields as strings or null. Start and end
 * dates are held separately and change only through the setters, so callers must set them before
 * formatting any dates. Each text getter reads one key with optString and passes the value through
 * nonEmptyOrNull, so anything the application's isNotEmpty rejects reaches callers as null. The
 * date-range and start/end formatters read the stored dates, while getAppointmentMonth parses its
 * own date out of the appointment_from object. The Android context serves only to look up the
 * o'clock suffix string.
 */
package de.galdebex.app.px.ijavgw.event.detail;

import android.content.Context;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model for events.
 */
public class EventModel {


    /**
     * Needed by formatStartTime and formatEndTime to look up the time suffix resource.
     */
    private Context context;

    private JSONObject json;
    /**
     * Only reported by isCompact; formatDateRange takes its own compact argument and ignores this
     * field.
     */
    private boolean compact;
    private boolean featured;


    /**
     * Both stay null until a setter runs; formatStartTime and formatEndTime return null while
     * their date is null.
     */
    private Date endDate = null;
    private Date startDate = null;

    /**
     * Taken once from the singleton in the constructor; supplies isNotEmpty and formatDate.
     */
    private ApptitanApplication application;

    public EventModel(Context context, JSONObject json, boolean compact, boolean featured) {
        this.application = ApptitanApplication.getInstance();
        this.context = context;
        this.json = json;
        this.compact = compact;
        this.featured = featured;
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isFullTime () {
        return json.optBoolean("is_full_time");
    }

    public String getTitle() {
        String title = json.optString("title");
        return nonEmptyOrNull(title);
    }

    public String getDescription() {
        String description = json.optString("description");
        return nonEmptyOrNull(description);
    }

    public String getStreet() {
        String street = json.optString("street");
        return nonEmptyOrNull(street);
    }

    public String getCity() {
        String city = json.optString("city");
        return nonEmptyOrNull(city);
    }

    public String getCountry() {
        String country = json.optString("country");
        return nonEmptyOrNull(country);
    }

    public String getLocation() {
        String location = json.optString("location");
        return nonEmptyOrNull(location);
    }


    public String getZipCode() {
        String zipCode = json.optString("zip_code");
        return nonEmptyOrNull(zipCode);
    }

    public String getLink() {
        String link = json.optString("link");
        return nonEmptyOrNull(link);
    }


    public String getFileId() {
        JSONObject file;
        String imgId = null;
        try {
            // getJSONObject throws when file is missing or not an object, and the catch below then
            // leaves imgId null.
            file = this.json.getJSONObject("file");
            if(file != null)
            {
                // A file object without string_id also gives null, through the explicit fallback.
                imgId = file.optString("string_id", null);
            }
        }
        catch (JSONException jsex)
        {

        }

        return imgId;
    }


    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * The compact argument, not the field, picks the format. Example: the event is not full-time,
     * both dates are set and compact is true, so formatDate gets false for each date and the two
     * parts are joined as start, dash, end.
     */
    public String formatDateRange(boolean compact) {
        final boolean isFullTime = json.optBoolean("is_full_time");
        final boolean shouldHaveTime = compact != true;

        String value = null;
        // A full-time event shows only its start date and always passes true, ignoring both
        // compact and endDate.
        if (isFullTime) {
            value = application.formatDate(startDate, true);
        } else if (startDate != null && endDate != null) {
            value = application.formatDate(startDate, shouldHaveTime) + " - " + application.formatDate(endDate, shouldHaveTime);
        } else if (startDate != null) {
            value = application.formatDate(startDate, shouldHaveTime);
        }

        return value;
    }


    /**
     * Reads appointment_from.date, which must match yyyy-MM-dd HH:mm:ss, and rewrites it as
     * abbreviated German month plus year; a missing object or an unparsable date gives null.
     */
    public String getAppointmentMonth() {
        JSONObject appointmentFrom =  json.optJSONObject("appointment_from");
        String appointment = null;

        if (appointmentFrom != null) {
            // A missing date key yields an empty string, which fails to parse and so leads to
            // null.
            String sDate = appointmentFrom.optString("date");

            // Parsing uses the device's default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = formatter.parse(sDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                appointment = new SimpleDateFormat("MMM yyyy", Locale.GERMAN).format(date);
            }
        }

        return appointment;
    }


    /**
     * Formats the start date as dd.MM.yy - HH:mm in German locale, followed by a space and the
     * localized o'clock suffix; formatEndTime does the same for endDate.
     */
    public String formatStartTime() {
        String startTime = null;

        if(this.startDate == null ) {
            return startTime;
        }


        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy - HH:mm", Locale.GERMAN);
        String timeAddition = context.getResources().getString(R.string.event_detail_oclock_addition);
        startTime = dateFormat.format(this.startDate) + " " + timeAddition;
        return startTime;

    }

    public String formatEndTime() {
        String endTime = null;

        if(this.endDate == null ) {
            return endTime;
        }


        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy - HH:mm", Locale.GERMAN);
        String timeAddition = context.getResources().getString(R.string.event_detail_oclock_addition);
        endTime = dateFormat.format(this.endDate) + " " + timeAddition;
        return endTime;

    }


    /**
     * Emptiness is decided by the application's isNotEmpty check, not here.
     */
    public String nonEmptyOrNull(String value) {
        // Every text getter goes through here, so changing this test changes all of their results
        // at once.
        return application.isNotEmpty(value) ? value : null;
    }
}
