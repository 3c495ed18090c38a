/*
 * Shows one contact whose JSON arrives in the argument bundle. onCreate rebuilds it as a
 * ContentEntry, and onCreateView binds every view before populateViews fills them, because the
 * fill writes straight into the bound fields. populateViews also builds the name, company and
 * address strings and keeps them, with the raw phone, mail and website values, in fields that
 * saveContact later packs into a system insert-contact request. Small listener classes in this
 * package read the package-private contact, activity, contactActions, telephone and mobile fields
 * to start calls, mail and browsing, and the fragment itself handles taps on the four clickable
 * text rows.
 */
package de.galdebex.app.px.ijavgw.contact.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.contact.model.ContentEntry;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a single contact
 */
public class ContactDetailFragment extends Fragment implements View.OnClickListener {
    // The Apptitan Application
    private ApptitanApplication app;
    // Image Loader
    private ImageLoader imageLoader;
    // MainActivity
    MainActivity activity;

    /**
     * Read from the arguments in onCreate and put on the action bar in onResume.
     */
    private String fragTitle;
    /**
     * Set only in onCreate from the JSON argument. populateViews and the click handlers
     * dereference it, so the JSON must parse before onCreateView runs.
     */
    ContentEntry contact;
    /**
     * Package-private so the listener classes in this package can start calls, mail and URLs
     * through it, using the activity field as context.
     */
    IntentHelper contactActions;

    private ApptitanImageView photoView;

    private ApptitanTextView fullNameView;
    /**
     * Built in populateViews from title, first and last name, each followed by a space except the
     * last name. For example, title "Dr" with first name "Anna" and no last name gives "Dr Anna ",
     * which is shown and saved untrimmed.
     */
    private String fullName;
    private ApptitanTextView companyView;
    /**
     * Company followed by CRLF, then department. With no department the value ends in CRLF: the
     * view shows it trimmed, but saveContact sends this untrimmed string.
     */
    private String companyInfo;
    private ApptitanTextView addressView;
    /**
     * Street, then zip and city, then country, joined by CRLF. Unlike the company text it is
     * neither trimmed for display nor for saving.
     */
    private String addressText;

    private ApptitanTextView descriptionView;

    private LinearLayout telephoneContainer;
    private ApptitanTextView telephoneView;
    /**
     * Null means no landline. PhoneClickListener and PhoneChoiceListener read this field and
     * mobile directly.
     */
    String telephone;
    private LinearLayout mobileContainer;
    private ApptitanTextView mobileView;
    String mobile;

    private LinearLayout faxContainer;
    private ApptitanTextView faxView;

    private LinearLayout mailContainer;
    private ApptitanTextView mailView;
    /**
     * mail and website stay null when the contact lacks them, and each null check below keys on
     * that.
     */
    private String mail;

    private LinearLayout websiteContainer;
    private ApptitanTextView websiteView;
    private String website;

    private LinearLayout iconBar;
    private LinearLayout dataContainer;
    private LinearLayout callContainer;
    private LinearLayout mailActionContainer;
    private LinearLayout websiteActionContainer;
    private LinearLayout separatorIconContainer;
    private LinearLayout separatorDataContainer;

    private ApptitanButtonFlat addToContactsButton;


    /**
     * Packs the title and the contact's JSON into the argument bundle, so the contact is rebuilt
     * from JSON rather than kept as an object; contact must not be null.
     */
    public static ContactDetailFragment newInstance(String title, ContentEntry contact) {
        ContactDetailFragment contactDetailFragment = new ContactDetailFragment();
        // Supply listItem input as an argument.
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("contactListItem", contact.getJson().toString());
        // The bundle is read back in onCreate under the same keys, so the key strings here and
        // there must match.
        contactDetailFragment.setArguments(args);
        return contactDetailFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore list item, that was provided as argument on creation
        if (getArguments() != null) {
            // Key must match the one written in newInstance.
            String jsonString = getArguments().getString("contactListItem");
            try {
                JSONObject json = new JSONObject(jsonString);
                // Passes -1 as the second ContentEntry argument. ContactListFragment builds its
                // entries with 0, 1 or 2 instead.
                contact = new ContentEntry(json, -1);
            } catch (JSONException e) {
                // On a parse failure the exception is only printed and contact stays null.
                e.printStackTrace();
            }
            // Read whether or not the JSON parsed.
            fragTitle = getArguments().getString("fragTitle");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate root layout
        ScrollView rootLayout = (ScrollView) inflater.inflate(
                R.layout.fragment_module_contact_detail,
                container, false);

        // Looked up here rather than in onCreate. populateViews needs app for the theme colour and
        // the emptiness checks, so this must precede it.
        app = ApptitanApplication.getInstance();

        // Reference to activity
        activity = (MainActivity) getActivity();

        // Helper for interacting with external apps
        contactActions = new IntentHelper();

        // Get image loader
        imageLoader = ImageLoader.getInstance();

        // Bind views
        bindViews(rootLayout);

        // Populate views
        populateViews();

        // The view is returned fully filled, because bindViews and populateViews ran synchronously
        // before this line.
        return rootLayout;
    }


    /**
     * Binds all layout views to variables for eliminating the need to
     * retrieve them by ID everytime
     *
     * @param rootLayout Parent layout
     */
    private void bindViews(ScrollView rootLayout) {
        // Each cast assumes the view type used in fragment_module_contact_detail. All later code
        // uses these fields without null checks.
        photoView = (ApptitanImageView) rootLayout.findViewById(R.id.contact_detail_person_image_view);

        fullNameView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_fullname);
        companyView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_company_info);
        addressView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_address);

        descriptionView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_description);

        // Each channel has a container row and a text view: populateViews fills the text and makes
        // the row visible only when the value exists.
        telephoneContainer = (LinearLayout) rootLayout.findViewById(R.id.contact_detail_telefone_container);
        telephoneView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_detail_telephone);
        mobileContainer = (LinearLayout) rootLayout.findViewById(R.id.contact_detail_mobile_container);
        mobileView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_detail_mobile);
        faxContainer = (LinearLayout) rootLayout.findViewById(R.id.contact_detail_telefax_container);
        faxView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_detail_telefax);

        mailContainer = (LinearLayout) rootLayout.findViewById(R.id.contact_detail_mail_container);
        mailView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_detail_mail);

        websiteContainer = (LinearLayout) rootLayout.findViewById(R.id.contact_detail_website_container);
        websiteView = (ApptitanTextView) rootLayout.findViewById(R.id.contact_detail_website);

        // populateViews hides the whole iconBar when no channel exists, otherwise only the action
        // containers whose channel is missing.
        iconBar = (LinearLayout) rootLayout.findViewById(R.id.iconbar);
        dataContainer = (LinearLayout) rootLayout.findViewById(R.id.data_container);
        callContainer = (LinearLayout) rootLayout.findViewById(R.id.action_call_container);
        mailActionContainer = (LinearLayout) rootLayout.findViewById(R.id.action_mail_container);
        websiteActionContainer = (LinearLayout) rootLayout.findViewById(R.id.action_web_container);
        separatorIconContainer = (LinearLayout) rootLayout.findViewById(R.id.seperator_icon_container);
        separatorDataContainer = (LinearLayout) rootLayout.findViewById(R.id.seperator_data_container);
        addToContactsButton = (ApptitanButtonFlat) rootLayout.findViewById(R.id.contacts_add_to_contacts_button);
    }


    /**
     * Sets image and texts to view
     */
    private void populateViews() {
        // Color for texts
        int colorPrimary = app.getAppTheme().getPrimaryColor();

        // With an image source the photo loads as a thumbnail. Otherwise the bundled placeholder
        // loads with a different scale mode and value.
        String personImage = contact.getFileSource();
        if (app.isNotEmpty(personImage)) {
            photoView.setVisibility(View.VISIBLE);
            photoView.loadImageScaled(
                    imageLoader, personImage,
                    ImageScaleMode.THUMBNAIL, 100.0F);
        } else {
            photoView.loadImageScaled(
                    imageLoader, "drawable://" + R.drawable.ic_person_placeholder,
                    ImageScaleMode.EXTERNAL, 50.0F);
        }

        // Name with title
        fullName = "";
        // Only if name active
        if (contact.getTitle() != null) {
            // Parts are appended only when non-null. The trailing spaces keep the words apart.
            fullName += contact.getTitle() + " ";
        }
        // Only if forename active
        if (contact.getFirstName() != null) {
            fullName += contact.getFirstName() + " ";
        }
        // Only if lastname active
        if (contact.getLastName() != null) {
            fullName += contact.getLastName();
        }

        // Hidden when nothing was appended. For example, all three getters returning null leave ""
        // here.
        if (!app.isNotEmpty(fullName)) {
            fullNameView.setVisibility(View.GONE);
        } else {
            fullNameView.setString(fullName);
        }

        // Company and department
        companyInfo = "";
        if (contact.getCompany() != null) {
            companyInfo += contact.getCompany() + "\r\n";
        }
        if (contact.getDepartment() != null) {
            companyInfo += contact.getDepartment();
        }

        if (!app.isNotEmpty(companyInfo)) {
            companyView.setVisibility(View.GONE);
        } else {
            // trim drops the trailing CRLF left when there is no department. companyInfo itself
            // keeps it.
            companyView.setText(companyInfo.trim());
        }

        // Address
        addressText = "";
        // Street
        if (contact.getStreet() != null) {
            addressText += contact.getStreet() + "\r\n";
        }
        // only if zip & city active
        if (contact.getZipCode() != -1 && contact.getCity() != null) {
            addressText += contact.getZipCode() + " " + contact.getCity() + "\r\n";
        }
        // only if zip active
        else if (contact.getZipCode() != -1) {
            addressText += contact.getZipCode() + "\r\n";
        }
        // only if city is active
        else if (contact.getCity() != null) {
            addressText += contact.getCity() + "\r\n";
        }
        // Country
        if (contact.getCountry()  != null) {
            // Country gets no line break, so the text ends in CRLF only when the country is null.
            addressText += contact.getCountry();
        }

        if (!app.isNotEmpty(addressText)) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setText(addressText);
        }

        // Description
        if (contact.getDescription() != null) {
            // Trimmed for display only. A null description hides the view instead.
            String description = contact.getDescription();
            descriptionView.setText(description.trim());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // Read phone data
        telephone = contact.getTelephone();
        mobile = contact.getMobile();
        // Fax stays local: it gets a visible row but no click listener, colour, icon-bar action or
        // entry in saveContact.
        String fax = contact.getFax();
        mail = contact.getMail();
        website = contact.getUrl();

        // Present channels get their row shown, the primary colour and this fragment as click
        // listener, and onClick then dispatches by view id.
        if (telephone != null) {
            telephoneView.setText(telephone);
            telephoneView.setOnClickListener(this);
            telephoneView.setTextColor(colorPrimary);
            telephoneContainer.setVisibility(View.VISIBLE);
        }

        if (mobile != null) {
            mobileView.setText(mobile);
            mobileView.setOnClickListener(this);
            mobileView.setTextColor(colorPrimary);
            mobileContainer.setVisibility(View.VISIBLE);
        }

        if (fax != null) {
            faxView.setText(fax);
            faxContainer.setVisibility(View.VISIBLE);
        }

        if (mail != null) {
            mailView.setText(mail);
            mailView.setOnClickListener(this);
            mailView.setTextColor(colorPrimary);
            mailContainer.setVisibility(View.VISIBLE);
        }

        if (website != null) {
            websiteView.setText(website);
            websiteView.setOnClickListener(this);
            websiteView.setTextColor(colorPrimary);
            websiteContainer.setVisibility(View.VISIBLE);
        }

        // The same theme primary colour as colorPrimary, read a second time for the separators.
        int color = app.getAppTheme().getPrimaryColor();

        // Set Color to Seperator
        separatorIconContainer.setBackgroundColor(color);
        separatorDataContainer.setBackgroundColor(color);

        // Only if one is active: Display iconbar
        if (telephone != null || mobile != null || mail != null || website != null) {

            // Only if one is active: Display TelNumber View
            if (telephone != null || mobile != null) {
                // PhoneClickListener decides between the choice dialog and a direct call, so this
                // action appears when either number exists.
                callContainer.setOnClickListener(
                        new PhoneClickListener(this));
            } else {
                callContainer.setVisibility(View.GONE);
            }

            // Only if mail is active: Display MailView
            if (mail != null) {
                mailActionContainer.setOnClickListener(
                        new MailClickListener(this));
            } else {
                mailActionContainer.setVisibility(View.GONE);
            }

            // Only if website is active: Display WebsiteView
            if (website != null) {
                websiteActionContainer.setOnClickListener(
                        new WebClickListener(this));
            } else {
                websiteActionContainer.setVisibility(View.GONE);
            }

        } else {
            // Fax alone does not count, so a contact with only a fax loses the whole icon bar.
            iconBar.setVisibility(View.GONE);
        }

        // Wired unconditionally. saveContact depends on the strings populateViews set above.
        addToContactsButton.setOnClickListener(
                new SaveContactClickListener(this));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so fragTitle is shown again whenever this fragment returns. The
        // host activity must be a MainActivity with a support action bar.
        super.onResume();

        // Set title for actionbar
        ((MainActivity) getActivity()).getSupportActionBar()
                .setTitle(fragTitle);
    }


    /**
     * Lists telephone before mobile. PhoneChoiceListener maps index 0 to telephone and 1 to
     * mobile, which matches because PhoneClickListener opens this dialog only when both numbers
     * exist.
     */
    public void showPhoneDialog() {
        List<String> items = new ArrayList<>();

        if (telephone != null) {
            items.add(getString(R.string.contact_telephone_title)
                    + " " + telephone);
        }
        if (mobile != null) {
            items.add(getString(R.string.contact_mobile_title)
                    + " " + mobile);
        }

        // Sized to the list, so the dialog gets exactly one entry per available number.
        CharSequence[] stringItems = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A list tap goes to PhoneChoiceListener, and the abort button closes the dialog through
        // DialogDismissListener.
        builder.setItems(stringItems, new PhoneChoiceListener(this)).
                setNegativeButton(
                        R.string.contact_phone_dialig_abort,
                        new DialogDismissListener(this));
        builder.create()
                .show();
    }


    @Override
    public void onClick(View v) {
        // Only the four channel text views register this fragment, and the default branch covers
        // any other view.
        int id = v.getId();

        switch (id) {
            case R.id.contact_detail_telephone:
                // Reads the number from contact again instead of the field. Both come from the
                // same getter, so the values match.
                contactActions.call(activity, contact.getTelephone());
                break;
            case R.id.contact_detail_mobile:
                contactActions.call(activity, contact.getMobile());
                break;
            case R.id.contact_detail_mail:
                contactActions.sendMail(activity, "", contact.getMail(), null, null);
                break;
            case R.id.contact_detail_website:
                contactActions.openUrl(activity, contact.getUrl());
                break;
            default:
                break;
        }
    }


    /**
     * Needs populateViews to have run, because fullName, companyInfo and addressText are non-null
     * only afterwards and are compared with equals below.
     */
    public void saveContact() {
        Map<String, String> data = new HashMap<>();
        // Built strings are tested against "", raw fields against null. Values go in as built, so
        // a company-only entry sends "X\r\n" for COMPANY.
        if (!fullName.equals("")) {
            data.put(ContactsContract.Intents.Insert.NAME, fullName);
        }
        if (!companyInfo.equals("")) {
            data.put(ContactsContract.Intents.Insert.COMPANY, companyInfo);
        }
        if (!addressText.equals("")) {
            data.put(ContactsContract.Intents.Insert.POSTAL, addressText);
        }
        if (telephone != null) {
            data.put(ContactsContract.Intents.Insert.PHONE, telephone);
        }
        if (mobile != null) {
            data.put(ContactsContract.Intents.Insert.SECONDARY_PHONE, mobile);
        }
        if (mail != null) {
            data.put(ContactsContract.Intents.Insert.EMAIL, mail);
        }
        if (website != null) {
            // The website is stored under the notes extra.
            data.put(ContactsContract.Intents.Insert.NOTES, website);
        }

        // IntentHelper receives the map keyed by ContactsContract.Intents.Insert extra names.
        // Entries that were skipped above are left out of the request.
        contactActions.addContact(activity, data);
    }
}
