/*
 * Shows a single event: image, start and end texts, title, description, address and link button.
 * newInstance packs the event JSON and its two parsed dates into the arguments, and onCreate
 * rebuilds an EventModel from them. onCreateView inflates the layout, binds the view fields, then
 * fills them. Apart from the image, which is toggled both ways, optional views are only made
 * visible when their data is present.
 */
package de.galdebex.app.event.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.event.detail.EventModel;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailFragment extends Fragment {

    // Params
    private String fragmentTitle;

    // Instance
    public static EventDetailFragment newInstance(String fragTitle, EventModel eventItem) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        args.putString("eventlistitem", eventItem.getJson().toString());
        // The dates are set on the model apart from its JSON, as parseEvents does, so they travel
        // separately as Serializable Dates and may be null.
        args.putSerializable("eventlistitemstartdate", eventItem.getStartDate());
        args.putSerializable("eventlistitemenddate", eventItem.getEndDate());
        // Arguments must be set before the fragment is attached; onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    // Variables
    ApptitanApplication application;
    EventModel eventItem;
    private ImageLoader imageLoader;
    private ApptitanImageView imageView;
    private ApptitanTextView titleText;
    private ApptitanTextView dateStartText;
    private ApptitanTextView dateEndText;
    private ApptitanTextView locationText;
    private ApptitanTextView descriptionText;
    private ApptitanButtonFlat linkButton;

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get item from Bundle
        if (getArguments() != null ) {
            String json = getArguments().getString("eventlistitem");
            try {
                // The model is rebuilt with both flags false, as for a normal list event. A
                // JSONException leaves eventItem null.
                eventItem = new EventModel(getActivity(), new JSONObject(json), false, false);
                eventItem.setEndDate((Date)getArguments().getSerializable("eventlistitemenddate"));
                eventItem.setStartDate((Date)getArguments().getSerializable("eventlistitemstartdate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragmentTitle = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView fragmentView = (ScrollView) inflater.inflate(R.layout.fragment_module_event_detail, container, false);
        /* Get ApptitanApplication */
        application = ApptitanApplication.getInstance();
        // application and imageLoader must be set before bindEventData, which uses both.
        imageLoader = ImageLoader.getInstance();

        /* Bind Views */
        bindViews(fragmentView);

        /* Bind Data */
        bindEventData();
        return fragmentView;
    }

    private void bindViews(ScrollView fragmentView) {
        imageView = (ApptitanImageView) fragmentView.findViewById(R.id.event_detail_image_view);
        descriptionText = (ApptitanTextView) fragmentView.findViewById(R.id.event_detail_description);
        titleText = (ApptitanTextView) fragmentView.findViewById(R.id.event_detail_title);
        dateStartText = (ApptitanTextView) fragmentView.findViewById(R.id.event_detail_date_start);
        dateEndText = (ApptitanTextView) fragmentView.findViewById(R.id.event_detail_date_end);
        locationText = (ApptitanTextView) fragmentView.findViewById(R.id.event_detail_location);
        linkButton = (ApptitanButtonFlat) fragmentView.findViewById(R.id.event_detail_link_button);
    }

    private void bindEventData() {
        // Load Image
        String fileId = eventItem.getFileId();
        // Without a file id the image view is removed from the layout (GONE), not just hidden.
        if (application.isNotEmpty(fileId)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.loadImage(imageLoader, fileId, ImageScaleMode.SCALE_TO_WIDTH);
        } else {
            imageView.setVisibility(View.GONE);
        }

        /* Set Date and Time Strings */
        // Get texts
        String dateFromText = application.getResources().getString(R.string.event_detail_date_from);
        String dateToText = application.getResources().getString(R.string.event_detail_date_to);
        // Actually set texts
        if ( eventItem.getStartDate() != null && eventItem.getEndDate() != null ) {
            // 2 dates
            String startTime = eventItem.formatStartTime();
            String endTime = eventItem.formatEndTime();
            if (eventItem.isFullTime() == true) {
                startTime = application.formatDate(eventItem.getStartDate(), true);
                endTime = application.formatDate(eventItem.getEndDate(), true);
            }
            dateStartText.setText(dateFromText + " " + startTime);
            dateEndText.setText(dateToText + " " + endTime);
            dateEndText.setVisibility(View.VISIBLE);
        } else {
            // 1 date
            String startTime = eventItem.formatStartTime();
            if (eventItem.isFullTime() == true) {
                startTime = application.formatDate(eventItem.getStartDate(), true);
                dateEndText.setText(getString(R.string.event_detail_full_day));
                dateEndText.setVisibility(View.VISIBLE);
            }
            dateStartText.setText(startTime);
        }
        // Set Title
        if ( eventItem.getTitle() != null) {
            int textColor = application.getAppTheme().getPrimaryColor();
            titleText.setTextColor(textColor);
            titleText.setText(eventItem.getTitle());
        }
        // Set Description
        if ( eventItem.getDescription() != null) {
            descriptionText.setString(eventItem.getDescription());
            descriptionText.setVisibility(View.VISIBLE);
        }
        // Set Location
        String location = "";
        if ( eventItem.getLocation() != null) {
            location = location + eventItem.getLocation() + "\r\n";
        }
        if ( eventItem.getStreet() != null) {
            location = location + eventItem.getStreet() + "\r\n";
        }
        // Zip code and city share a line; only the parts that are set are appended.
        if ( eventItem.getZipCode() != null || eventItem.getCity() != null) {
            if ( eventItem.getZipCode() != null) {
                location = location + eventItem.getZipCode() + " ";
            }
            if ( eventItem.getCity() != null) {
                location = location + eventItem.getCity();
            }
            location = location.trim() + "\r\n";
        }
        if ( eventItem.getCountry() != null) {
            location = location + eventItem.getCountry() + "\r\n";
        }
        if ( application.isNotEmpty(location) ) {
            locationText.setText(location.trim());
            locationText.setVisibility(View.VISIBLE);
        }
        // Set Link Button
        if ( eventItem.getLink() != null) {
            // The button shows the raw link text; DetailLinkClickListener reads the link again
            // from eventItem when clicked.
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setText(eventItem.getLink());
            linkButton.setOnClickListener(new DetailLinkClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(fragmentTitle);
    }

}
