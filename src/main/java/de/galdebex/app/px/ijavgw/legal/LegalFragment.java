/*
 * Builds the legal information screen from a JSON object, taken first from a local copy and then
 * from a download, which pull-to-refresh repeats without cache. onCreateView renders any local
 * copy and wires the refresh listener. onResume and RefreshListener call fetchLegal, whose answer
 * comes back in onObjectLoaded. showLegal stores the data, looks up the views and calls fillViews,
 * which fills the text, toggles each button and the reseller block, writes the device details and
 * ends both loading indicators. The click listeners in this package read legalData, reseller, app
 * and helper from the fragment when tapped, so they act on the latest rendered data.
 */
package de.galdebex.app.px.ijavgw.legal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButton;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.lunamas.request.stats.DeviceIdentity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegalFragment extends Fragment implements JsonCallback {

    private LinearLayout root;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout infoContainer;

    private ApptitanTextView infoText;

    private LinearLayout descriptionContainer;

    private ApptitanTextView descriptionText;

    private LinearLayout resellerContainer;

    private ApptitanTextView resellerName;

    private ApptitanTextView resellerSlogan;

    private ApptitanImageView resellerImage;

    private ApptitanButton resellerWebButton;

    private ApptitanButtonFlat phoneButton;

    private ApptitanButtonFlat mailButton;

    private ApptitanButtonFlat webButton;

    private String title;

    /**
     * Package-private, along with helper, legalData and reseller, so the listener classes of this
     * package can reach them.
     */
    ApptitanApplication app;

    IntentHelper helper;

    private String uuid;

    private String parameter;

    /**
     * The last object passed to showLegal; the listeners read "phone", "mail" and "web" from it at
     * click time.
     */
    JSONObject legalData;

    /**
     * Set by fillViews from legalData's "reseller" entry; null when that entry is missing or is
     * not an object.
     */
    JSONObject reseller;

    public static LegalFragment newInstance(String fragTitle, JSONObject itemJsonObject) {
        LegalFragment fragment = new LegalFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        args.putString("itemJsonObject", itemJsonObject.toString());

        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String serializedItem = getArguments().getString("itemJsonObject");
            try {
                JSONObject item = new JSONObject(serializedItem);
                // On a parse failure uuid and parameter stay null.
                this.uuid = item.optString("uuid");
                this.parameter = item.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = (LinearLayout) inflater.inflate(R.layout.fragment_module_legal, container, false);
        this.app = ApptitanApplication.getInstance();
        this.helper = new IntentHelper();
        // Runs before refreshLayout is assigned, so fillViews finds it null and skips
        // setRefreshing.
        loadLegal();
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(LegalFragment.this));
        // Started after loadLegal, so even when a local copy was rendered the spinner stays up
        // until the download's callback renders or falls back, and both of those paths hide it.
        ProgressHelper.showLoading(app.getCurrentActivity());
        return this.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Fetches on every resume with ignoreCache false; pull-to-refresh passes true.
        fetchLegal(false);
    }

    private void showLegal(JSONObject legalData) {
        // Stored first so that the listeners attached below read this object.
        this.legalData = legalData;
        infoContainer = (LinearLayout) root.findViewById(R.id.info_container);
        if (legalData != null) {
            ApptitanTextView responsibilityTitle = (ApptitanTextView) root.findViewById(R.id.legal_responsibilty_title_text_view);
            infoText = (ApptitanTextView) root.findViewById(R.id.legal_informations);
            phoneButton = (ApptitanButtonFlat) root.findViewById(R.id.legal_phone_button);
            mailButton = (ApptitanButtonFlat) root.findViewById(R.id.legal_mail_button);
            webButton = (ApptitanButtonFlat) root.findViewById(R.id.legal_web_button);

            descriptionContainer = (LinearLayout) root.findViewById(R.id.legal_description_container);
            descriptionText = (ApptitanTextView) root.findViewById(R.id.legal_description);

            resellerContainer = (LinearLayout) root.findViewById(R.id.reseller_container);
            resellerName = (ApptitanTextView) root.findViewById(R.id.legal_reseller_name);
            resellerSlogan = (ApptitanTextView) root.findViewById(R.id.legal_reseller_slogan);
            resellerImage = (ApptitanImageView) root.findViewById(R.id.legal_reseller_imageview);
            resellerWebButton = (ApptitanButton) root.findViewById(R.id.legal_reseller_web_button);
            // fillViews uses the view fields assigned just above.
            fillViews(legalData);
            // Listeners are attached anew on each render, replacing the previous ones.
            setClickListeners();
        } else {
            infoContainer.setVisibility(View.GONE);
            fillViews(null);
        }
    }

    /**
     * Fills the info, description, button and reseller views from legalData, then writes the
     * device info, stops the pull-to-refresh indicator and hides loading. Missing keys read as
     * empty strings through optString.
     */
    private void fillViews(JSONObject legalData) {
        if (legalData != null) {
            // Each non-empty entry adds one line. Example: line1 "A", line3 "B" and phone "1" give
            // "A\nB\n1\n", trailing newline included.
            String infoLines = "";
            if (app.isNotEmpty(legalData.optString("line1"))) {
                infoLines += legalData.optString("line1") + "\n";
            }
            if (app.isNotEmpty(legalData.optString("line2"))) {
                infoLines += legalData.optString("line2") + "\n";
            }
            if (app.isNotEmpty(legalData.optString("line3"))) {
                infoLines += legalData.optString("line3") + "\n";
            }
            if (app.isNotEmpty(legalData.optString("line4"))) {
                infoLines += legalData.optString("line4") + "\n";
            }
            if (app.isNotEmpty(legalData.optString("line5"))) {
                infoLines += legalData.optString("line5") + "\n";
            }

            if (app.isNotEmpty(legalData.optString("phone"))) {
                infoLines += legalData.optString("phone") + "\n";
            }

            if (app.isNotEmpty(legalData.optString("mail"))) {
                infoLines += legalData.optString("mail") + "\n";
            }

            if (app.isNotEmpty(legalData.optString("web"))) {
                infoLines += legalData.optString("web") + "\n";
            }
            infoText.setText(infoLines);

            // The description shows only when "text" passes isNotEmpty.
            if (app.isNotEmpty(legalData.optString("text"))) {
                descriptionText.setText(legalData.optString("text"));
                descriptionContainer.setVisibility(View.VISIBLE);
            } else {
                descriptionContainer.setVisibility(View.GONE);
            }

            // Each refresh shows or hides the buttons anew.
            if (!app.isNotEmpty(legalData.optString("phone"))) {
                phoneButton.setVisibility(View.GONE);
            } else {
                phoneButton.setVisibility(View.VISIBLE);
            }
            if (!app.isNotEmpty(legalData.optString("mail"))) {
                mailButton.setVisibility(View.GONE);
            } else {
                mailButton.setVisibility(View.VISIBLE);
            }
            if (!app.isNotEmpty(legalData.optString("web"))) {
                webButton.setVisibility(View.GONE);
            } else {
                webButton.setVisibility(View.VISIBLE);
            }

            // optJSONObject gives null for a missing or non-object value, and null hides the whole
            // reseller block.
            reseller = legalData.optJSONObject("reseller");
            if (reseller != null) {
                String nameVal = reseller.optString("name");
                // The name is shown behind a fixed German prefix.
                resellerName.setString("Erstellt mit " + nameVal);
                String sloganVal = reseller.optString("slogan");
                resellerSlogan.setString(sloganVal);
                resellerWebButton.setTitleText(reseller.optString("host"));
                resellerWebButton.setVisibility(View.GONE);
                if (app.isNotEmpty(reseller.optString("logo")) && app.isNotEmpty(reseller.optString("host"))) {
                    String imagePath = reseller.optString("logo");
                    String host = reseller.optString("host");
                    String imageUrl = "http://" + host + "/" + imagePath;
                    resellerImage.setVisibility(View.VISIBLE);
                    resellerImage.loadImage(ImageLoader.getInstance(), imageUrl, ImageScaleMode.EXTERNAL);
                } else {
                    resellerImage.setVisibility(View.GONE);
                }
            } else {
                resellerContainer.setVisibility(View.GONE);
            }
        } else {
            resellerContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
        }
        // Runs in both branches, so the device details appear even without legal data.
        showDeviceInfo();
        // Null during the first fill from onCreateView, which happens before refreshLayout is
        // assigned.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ProgressHelper.hideLoading();
    }

    /**
     * Writes the model, the Android release with its API level, the app version, the core version
     * and the device ID into the devinfo view. The version comes from the package info of the
     * current activity's package and stays empty if that lookup throws NameNotFoundException. The
     * ID is resolved by DeviceIdentity from the app's store.
     */
    private void showDeviceInfo() {
        ApptitanTextView devinfo = (ApptitanTextView) root.findViewById(R.id.devinfo);

        PackageInfo info = null;
        try {
            info = app.getCurrentActivity().getPackageManager().getPackageInfo(app.getCurrentActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        if (info != null) {
            version = info.versionName;
        }

        String guid = DeviceIdentity.resolveDeviceGuid(app.getStore());

        String text = "Gerät: " + Build.MODEL + "\n";
        text += "Android-Version " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n";
        text += "App-Version: " + version + "\n";
        text += "Core-Version: 2.0.3\n";
        text += "ID: "+ guid+"\n";



        devinfo.setText(text);
    }

    /**
     * Each listener holds this fragment rather than copies of the values, so a tap uses whatever
     * legalData and reseller hold at that moment.
     */
    private void setClickListeners() {
        phoneButton.setOnClickListener(new PhoneClickListener(LegalFragment.this));
        mailButton.setOnClickListener(new MailClickListener(LegalFragment.this));
        webButton.setOnClickListener(new WebClickListener(LegalFragment.this));
        resellerWebButton.setOnClickListener(new ResellerClickListener(LegalFragment.this));
    }

    /**
     * Reads the locally stored object for uuid; the local variable shadows the field, which
     * showLegal sets.
     */
    private void loadLegal() {
        JsonConfigReader reader = new JsonConfigReader();
        JSONObject legalData = reader.readObject(this.uuid);
        // Without a local copy the screen stays as it was; only the loading ends.
        if (legalData != null) {
            this.showLegal(legalData);
        } else {
            ProgressHelper.hideLoading();
        }
    }

    /**
     * Package-private so RefreshListener can call it with ignoreCache true. Each call builds a new
     * downloader keyed by uuid, executes it with parameter and receives its answer in
     * onObjectLoaded.
     */
    void fetchLegal(boolean ignoreCache) {
        JsonFromUrlDownloader jsonFromUrlDownloader = new JsonFromUrlDownloader(app, this.uuid, ignoreCache);
        jsonFromUrlDownloader.callback = LegalFragment.this;
        jsonFromUrlDownloader.execute(parameter);
    }

    @Override
    public void onObjectLoaded(JSONObject data) {
        if (data != null) {
            // A non-null answer replaces the shown content, and fillViews also ends the refresh
            // indicator and the spinner.
            this.showLegal(data);
        } else {
            // Stops the pull-to-refresh indicator before falling back to the local copy.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            loadLegal();
        }
    }

    @Override
    public void onArrayLoaded(JSONArray data) {
    }

}
