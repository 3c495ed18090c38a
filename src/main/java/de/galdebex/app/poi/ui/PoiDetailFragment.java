/*
 * Shows one point of interest as a scrolling set of cards: a header image, the title and an HTML
 * description, a static map with a navigation button, the postal address, contact lines and up to
 * three web links. newInstance packs the item as JSON into the arguments, and onCreate rebuilds it
 * into the poi field. onCreateView then finds the views before bindData fills them and hides cards
 * and rows that have no data. Every tap reaches one onClick. It either asks through a dialog
 * before MapIntentClickListener opens the coordinates, or passes phone numbers, the mail address
 * and URLs to IntentHelper.
 */
package de.galdebex.app.poi.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnykov.fab.FloatingActionButton;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.IntentHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is registered as the click listener on each tappable view it fills, so onClick
 * dispatches taps by view id.
 */
public class PoiDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Action bar title taken from the arguments and applied in onResume.
     */
    private String title;
    private CardView generalCard;
    private CardView addressCard;
    private CardView contactCard;
    private CardView weblinksCard;
    private ApptitanImageView headerImage;
    private ApptitanTextView companyTitle;
    private WebView descriptionWebView;
    private ApptitanImageView mapImage;
    private ApptitanTextView addressText;
    private FloatingActionButton navigationButton ;
    private LinearLayout telephoneContainer;
    private LinearLayout mobileContainer;
    private LinearLayout telefaxContainer;
    private LinearLayout mailContainer;
    private LinearLayout websiteContainer;
    private ApptitanTextView telephoneText;
    private ApptitanTextView mobileText;
    private ApptitanTextView telefaxText;
    private ApptitanTextView mailText;
    private ApptitanTextView websiteText;
    private ApptitanButtonFlat weblinkButton1;
    private ApptitanButtonFlat weblinkButton2;
    private ApptitanButtonFlat weblinkButton3;

    private LinearLayout weblinksLink1Container;
    private LinearLayout weblinksLink2Container;
    private LinearLayout weblinksLink3Container;


    /**
     * Package-visible so MapIntentClickListener can read the coordinates and title; onCreate sets
     * it, and bindData and onClick read it.
     */
    FeedItem  poi;
    private ApptitanApplication app;

    private MainActivity activity;
    private IntentHelper linkOpener;
    private ImageLoader imageLoader;


    /**
     * The item is stored as its JSON string, which a Bundle can hold and which stays in the
     * arguments when the fragment is re-created; onCreate parses it back, so only what getJson
     * returns reaches the detail screen.
     */
    public static PoiDetailFragment newInstance(String title, FeedItem poi) {
        PoiDetailFragment fragment = new PoiDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("poiListItem", poi.getJson().toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String itemString = getArguments().getString("poiListItem");
            try {
                JSONObject jsonItem = new JSONObject(itemString);
                // Rebuilt with -1 as the second argument; if the JSON does not parse, the
                // exception is only printed and poi is left unassigned.
                poi = new FeedItem(jsonItem, -1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView viewRoot = (ScrollView) inflater.inflate(R.layout.fragment_module_poi_detail, container, false);
        app = ApptitanApplication.getInstance();
        // The host is cast to MainActivity, and the IntentHelper calls in onClick receive this
        // reference.
        activity = (MainActivity) getActivity();

        linkOpener = new IntentHelper();
        imageLoader = ImageLoader.getInstance();

        // bindViews must run before bindData, because bindData writes into the view fields that
        // bindViews fills.
        bindViews(viewRoot);
        bindData();


        return viewRoot;
    }

    /**
     * Caches each view of the detail layout in a field; the casts assume the view types declared
     * in the layout.
     */
    private void bindViews(ScrollView viewRoot) {
        generalCard = (CardView) viewRoot.findViewById(R.id.poi_card_general);
        addressCard = (CardView) viewRoot.findViewById(R.id.poi_card_address);
        contactCard = (CardView) viewRoot.findViewById(R.id.poi_card_contact);
        weblinksCard = (CardView) viewRoot.findViewById(R.id.poi_card_weblinks);
        headerImage = (ApptitanImageView) viewRoot.findViewById(R.id.poi_detail_header_image);
        companyTitle = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_company_title);
        descriptionWebView = (WebView) viewRoot.findViewById(R.id.poi_detail_company_description_webview);
        mapImage = (ApptitanImageView) viewRoot.findViewById(R.id.poi_map_image);
        addressText = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_address);
        navigationButton = (FloatingActionButton) viewRoot.findViewById(R.id.poi_detail_navigation_button);
        telephoneContainer = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_telefone_container);
        telephoneText = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_telephone);
        mobileContainer = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_mobile_container);
        mobileText = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_mobile);
        telefaxContainer = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_telefax_container);
        telefaxText = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_telefax);
        mailContainer = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_mail_container);
        mailText = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_mail);
        websiteContainer = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_website_container);
        websiteText = (ApptitanTextView) viewRoot.findViewById(R.id.poi_detail_website);
        weblinksLink1Container = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_weblinks_link1_container);
        weblinksLink2Container = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_weblinks_link2_container);
        weblinksLink3Container = (LinearLayout) viewRoot.findViewById(R.id.poi_detail_weblinks_link3_container);
        weblinkButton1  = (ApptitanButtonFlat) viewRoot.findViewById(R.id.poi_detail_weblinks_link1);
        weblinkButton2  = (ApptitanButtonFlat) viewRoot.findViewById(R.id.poi_detail_weblinks_link2);
        weblinkButton3  = (ApptitanButtonFlat) viewRoot.findViewById(R.id.poi_detail_weblinks_link3);
    }

    private void bindData() {

        // Accent color of the app theme, used for the navigation button and for each tappable
        // contact line.
        int appColor = ApptitanApplication.getInstance().getAppTheme().getAccentColor();


        String src = poi.getFileSrc();
        // The header image loads only for a non-empty source; otherwise the view keeps its layout
        // default.
        if (app.isNotEmpty(src)) {
            headerImage.loadImage(imageLoader, src, ImageScaleMode.SCALE_TO_WIDTH);
        }

        companyTitle.setText(poi.getTitle());

        String description = poi.getDescription();
        // A description of null, "" or the literal text "null" counts as empty, and the WebView
        // then keeps its layout content.
        if (description != null && !description.equals("") && !description.equals("null")) {
            String html = "<html><body>" + description + "</body></html>";
            descriptionWebView.loadData(html, "text/html", null);
            // A transparent background lets the card background show behind the HTML.
            descriptionWebView.setBackgroundColor(Color.TRANSPARENT);
        }

        Double lat = poi.getLat();
        Double lon = poi.getLng();

        // A coordinate of -1 marks it as absent. The static map is loaded and shown, and the map
        // and navigation button are made tappable, only when both coordinates are present.
        if (lat != -1 && lon != -1) {
            // Example: lat 52.5 and lon 13.4 give center=52.5,13.4 and a red marker at 52.5,13.4
            // at zoom 15.
            String mapUrl = "http://maps.google.com/maps/api/staticmap?center="+lat+","+lon+"&zoom=15&size=512x300&scale=2&sensor=false%22&markers=color:red|"+lat+","+lon;
            mapImage.loadImage(imageLoader, mapUrl, ImageScaleMode.EXTERNAL);
            mapImage.setOnClickListener(this);
            mapImage.setVisibility(View.VISIBLE);

            navigationButton.setColorNormal(appColor);
            navigationButton.setOnClickListener(this);
        }

        // The parts are joined with CRLF, and a zip code of -1 or a null string counts as absent.
        // Example: street Main St, zip 12345, city Town and no country give "Main St", CRLF,
        // "12345 Town", CRLF, and trim then drops the final line break.
        String completeAddress = "";
        String street = poi.getStreet();
        int zipCode = poi.getZipCode();
        String city = poi.getCity();
        String country = poi.getCountry();

        if (street != null) {
            completeAddress = street + "\r\n";
        }
        // Zip and city share a line when both exist; otherwise whichever one exists gets its own
        // line.
        if (zipCode != -1 && city != null) {
            completeAddress = completeAddress + zipCode + " " + city + "\r\n";
        } else if (zipCode != -1) {
            completeAddress = completeAddress + zipCode + "\r\n";
        } else if (city != null) {
            completeAddress = completeAddress + city + "\r\n";
        }
        if (country != null)
            completeAddress = completeAddress + country;

        // With no part present, the address view keeps its layout default.
        if (!completeAddress.equals("")) {
            addressText.setText(completeAddress.trim());
        }

        // hasContact records whether any of the five contact rows became visible; if none did, the
        // whole contact card is hidden.
        boolean hasContact = false;
        String telephone =  poi.getTelephone();
        String mobile = poi.getMobile();
        String telefax = poi.getTelefax();
        String mail = poi.getEmail();
        String link = poi.getLink();

        if (telephone != null) {
            telephoneText.setText(telephone);
            telephoneText.setOnClickListener(this);
            telephoneText.setTextColor(appColor);
            telephoneContainer.setVisibility(View.VISIBLE);
            hasContact = true;
        }
        if (mobile != null) {
            mobileText.setText(mobile);
            mobileText.setOnClickListener(this);
            mobileText.setTextColor(appColor);
            mobileContainer.setVisibility(View.VISIBLE);
            hasContact = true;
        }
        // Fax numbers are only displayed: they get no click handler and no accent color, and
        // onClick has no case for them.
        if (telefax != null) {
            telefaxText.setText(telefax);
            telefaxContainer.setVisibility(View.VISIBLE);
            hasContact = true;
        }
        if (mail != null) {
            mailText.setText(mail);
            mailText.setOnClickListener(this);
            mailText.setTextColor(appColor);
            mailContainer.setVisibility(View.VISIBLE);
            hasContact = true;
        }
        if (link != null) {
            websiteText.setText(link);
            websiteText.setOnClickListener(this);
            websiteText.setTextColor(appColor);
            websiteContainer.setVisibility(View.VISIBLE);
            hasContact = true;
        }
        if (!hasContact)
            contactCard.setVisibility(View.GONE);

        boolean hasWeblinks = false;
        String link1Description = poi.getLinkFirstDescription();
        String link2Description = poi.getLinkSecondDescription();
        String link3Description = poi.getLinkThirdDescription();

        // Each link is shown only when its description is neither null, "" nor "null".
        if (link1Description != null && !link1Description.equals("") && !link1Description.equals("null")) {
            // The button shows the title when one exists and the description otherwise; the tap
            // handler opens the description.
            String link1Title = poi.getLinkFirstTitle();
            String title = ((link1Title != null) ? link1Title : link1Description);
            hasWeblinks = true;
            weblinkButton1.setText(title);
            // The click handler sits on the container, so onClick matches the container id, not
            // the button id.
            weblinksLink1Container.setOnClickListener(this);
            weblinksLink1Container.setVisibility(View.VISIBLE);

        }

        // Same rule as the first link, for the second slot.
        if (link2Description != null && !link2Description.equals("") && !link2Description.equals("null")) {

            String link2Title = poi.getLinkSecondTitle();
            String title = ((link2Title != null) ? link2Title : link2Description);
            hasWeblinks = true;
            weblinkButton2.setText(title);
            weblinksLink2Container.setOnClickListener(this);
            weblinksLink2Container.setVisibility(View.VISIBLE);

        }

        // Same rule again, for the third slot.
        if (link3Description != null && !link3Description.equals("") && !link3Description.equals("null")) {

            String link3Title = poi.getLinkThirdTitle();
            String title = ((link3Title != null) ? link3Title : link3Description);
            hasWeblinks = true;
            weblinkButton3.setText(title);
            weblinksLink3Container.setOnClickListener(this);
            weblinksLink3Container.setVisibility(View.VISIBLE);

        }


        // hasWeblinks stays false when no description passes the check, and the card is then
        // hidden.
        if (!hasWeblinks)
            weblinksCard.setVisibility(View.GONE);

        // Navigation Button nur bei vorhandenen Geo Koordinaten
        if (lat == -1 || lon == -1 ) {
            // This is the same -1 test as for the map: without coordinates the button never got a
            // listener, and here it is removed from the layout.
            navigationButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; the map image and the navigation button both
        // lead to the same confirmation dialog.
        switch (view.getId()) {
            case R.id.poi_map_image:
            case R.id.poi_detail_navigation_button:
                // setCancelable(false) means back presses and outside taps don't close the dialog,
                // so the user must pick one of its two buttons; only the positive one builds the
                // map intent.
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.poimodule_map_intent_alert_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.poimodule_map_intent_alert_yes, new MapIntentClickListener(this))
                        .setNegativeButton(R.string.poimodule_map_intent_alert_no, new CancelClickListener(this))
                        .create()
                        .show();
                break;
            case R.id.poi_detail_telephone:
                // Phone, mobile, mail and website values are read again from poi, not from the
                // text views.
                linkOpener.call(activity, this.poi.getTelephone());
                break;
            case R.id.poi_detail_mobile:
                linkOpener.call(activity, this.poi.getMobile());
                break;
            case R.id.poi_detail_mail:
                linkOpener.sendMail(activity, "", this.poi.getEmail(), null, null);
                break;
            case R.id.poi_detail_website:
                linkOpener.openUrl(activity, this.poi.getLink());
                break;
            // Web links open their description string as the URL, the same string bindData
            // checked; the button text differs from it when a title exists.
            case R.id.poi_detail_weblinks_link1_container:
                linkOpener.openUrl(activity, this.poi.getLinkFirstDescription());
                break;
            case R.id.poi_detail_weblinks_link2_container:
                linkOpener.openUrl(activity, this.poi.getLinkSecondDescription());
                break;
            case R.id.poi_detail_weblinks_link3_container:
                linkOpener.openUrl(activity, this.poi.getLinkThirdDescription());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }


}
