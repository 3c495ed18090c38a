/*
 * Displays one route destination whose item JSON arrives as a fragment argument. onCreate parses
 * it for the cache key and download parameter, and onCreateView builds the views and shows the
 * header image and any cached details at once. Each onResume, and each pull to refresh with a
 * forced download, starts a download whose result arrives through onObjectLoaded and replaces the
 * shown details; the cache is the fallback when nothing arrives. showDetails stores the
 * coordinates that the navigate dialog later reads, and every call to it ends the loading and
 * refreshing state.
 */
package de.galdebex.app.px.ijavgw.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnykov.fab.FloatingActionButton;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment which displays a route destination with its address, a map preview
 * and a button to start navigation.
 */
public class RouteFragment extends Fragment implements JsonCallback {
    private String fragTitle;
    private JSONObject itemJson;
    /**
     * Key for the cached details, also passed to the downloader; empty when the item has no
     * "uuid".
     */
    private String uuid;
    /**
     * Handed to the downloader's execute as its only argument.
     */
    private String parameter;

    private ApptitanApplication application;
    private ImageLoader imageLoader;
    private SwipeRefreshLayout rootView;

    private SwipeRefreshLayout refreshLayout;

    private ApptitanImageView headerImage;
    private ApptitanImageView mapImage;
    private ApptitanTextView titleView;
    private ApptitanTextView addressView;
    private FloatingActionButton navigateButton;


    /**
     * Package-private so the navigate dialog can read them. They are -1 when the details lack
     * "lat" or "lng", and 0 before any details are shown.
     */
    double latitude;
    double longitude;

    /**
     * Set once a download attempt has reported back. It lets loadCachedDetails end the loading
     * state when no cache exists instead of leaving it to wait.
     */
    private boolean dataReceived;


    /**
     * The item is passed as a JSON string because a Bundle cannot hold a JSONObject; onCreate
     * parses it back.
     */
    public static RouteFragment newInstance(String title, JSONObject item) {
        RouteFragment fragment = new RouteFragment();

        // Supply the title and the item's JSON string as arguments.
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", item.toString());
        fragment.setArguments(args);

        return fragment;
    }

    public RouteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragTitle = getArguments().getString("fragTitle");
            String itemJsonString = getArguments().getString("itemJsonObject");
            try {
                this.itemJson = new JSONObject(itemJsonString);
                this.uuid = itemJson.optString("uuid");
                this.parameter = itemJson.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = (SwipeRefreshLayout)inflater.inflate(
                R.layout.fragment_module_route, container, false);


        application = ApptitanApplication.getInstance();
        imageLoader = ImageLoader.getInstance();

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new RouteRefreshListener(this)

        );

        // Shown on the application's current activity and hidden only by showDetails.
        ProgressHelper.showLoading(application.getCurrentActivity());

        // The views must be looked up before loadCachedDetails, which may write into them right
        // away.
        initViews();

        loadCachedDetails();


        try {
            // getJSONObject throws when "meta" is missing or is not an object, so the header is
            // then skipped through the catch.
            JSONObject meta = itemJson.getJSONObject("meta");

            if (meta != null) {
                showHeader(meta);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return rootView;
    }

    private void initViews() {
        headerImage = (ApptitanImageView) rootView.findViewById(R.id.route_detail_header_image);
        mapImage = (ApptitanImageView) rootView.findViewById(R.id.route_map_image);

        titleView = (ApptitanTextView) rootView.findViewById(R.id.route_title);
        addressView = (ApptitanTextView) rootView.findViewById(R.id.route_address);

        navigateButton = (FloatingActionButton) rootView.findViewById(R.id.route_navigate_button);
    }





    private void showHeader(JSONObject meta) {

        JSONObject headerImageConfig = meta.optJSONObject("header_image");
        if (headerImageConfig != null) {
            String headerImageUrl = headerImageConfig.optString("src", null);
            if (headerImageUrl != null) {
                headerImage.loadImage(imageLoader, headerImageUrl, ImageScaleMode.SCALE_TO_WIDTH);
            }
        }
    }


    /**
     * Displays the route details and ends the loading state.
     *
     * @param json
     *            The json object with the details, or null to only end the loading state.
     */
    private void showDetails(JSONObject json) {

        if (json != null) {

            // -1 marks a missing coordinate; the map is loaded only when neither value is -1.
            this.latitude = json.optDouble("lat", -1);
            this.longitude = json.optDouble("lng", -1);

            int zoom = json.optInt("zoom", 14);

            String street = json.optString("street", null);
            int zip = json.optInt("zip_code", -1);
            String city  = json.optString("city", null);
            // The placeholder comes from the application, as the fragment may be detached by now.
            String title = json.has("name") ? json.optString("name") : application.getString(R.string.route_title_placeholder);


            titleView.setText(title);

            String address = "";


            // Example: street "Main St 1", zip 12345 and city "Berlin" give "Main St 1\r\n12345
            // Berlin". Without a street only the second part remains, and without zip and city
            // only the street and its line break remain.
            if (json.optString("street", null) != null) {
                address = json.optString("street", null) + "\r\n";
            }

            // The zip counts as present only when optInt finds a number, so non-numeric zip text
            // is left out.
            if (json.optInt("zip_code", -1) != -1 && json.optString("city", null) != null) {
                address += json.optString("zip_code", null) + " " + json.optString("city", null);
            } else if (json.optInt("zip_code", -1) != -1) {
                address += json.optInt("zip_code", -1);
            } else if (json.optString("city", null) != null) {
                address += json.optString("city", null);
            }

            addressView.setText(address);


            if (latitude != -1 && longitude != -1) {
                // Requests a static map centred on the coordinates with a red marker at the same
                // point, 512x300 at scale 2, using the zoom from the details (default 14).
                String mapUrl = "http://maps.google.com/maps/api/staticmap?center=" + latitude + ","
                        + longitude + "&zoom=" + zoom + "&size=512x300&scale=2" +
                                "&sensor=false%22&markers=color:red|" + latitude + "," + longitude;

                mapImage.loadImage(imageLoader, mapUrl, ImageScaleMode.EXTERNAL);
                mapImage.setVisibility(View.VISIBLE);
            }

            int color = application.getAppTheme().getPrimaryColor();
            navigateButton.setColorNormal(color);

            navigateButton.setOnClickListener(new NavigateClickListener(this));
        }
        // This also runs for null input, so every call ends both the refresh spinner and the
        // loading overlay.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ProgressHelper.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(fragTitle);

        // Downloads on every resume without forcing, so the cached view from onCreateView is
        // replaced when fresh data arrives.
        fetchDetails(false);

    }

    /**
     * Loads the stored details for the uuid and displays them.
     */
    private void loadCachedDetails() {
        JsonConfigReader reader = new JsonConfigReader();
        JSONObject cachedJson = reader.readObject(uuid);
        if (cachedJson != null) {
            showDetails(cachedJson);
        } else if (dataReceived) {
            showDetails(null);
        }
    }

    /**
     * Needs onCreateView to have run, because refreshLayout is used here without a check. The
     * result comes back through onObjectLoaded because this fragment is set as the callback before
     * execute.
     */
    void fetchDetails(boolean forceDownload) {

        refreshLayout.setRefreshing(true);

        JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(application, uuid, forceDownload);
        downloader.callback = this;
        downloader.execute(parameter);

    }

    @Override
    public void onObjectLoaded(JSONObject jsonObject) {
        // Set before the fallback so that loadCachedDetails ends the loading state even when no
        // cache exists.
        this.dataReceived = true;


        // A null result stops the spinner and falls back to the cached details, if there are any.
        if (jsonObject != null) {
            showDetails(jsonObject);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            loadCachedDetails();
        }
    }

    /**
     * Array results leave the screen unchanged.
     */
    @Override
    public void onArrayLoaded(JSONArray jsonArray) {

    }
}
