/*
 * Shows the stored QR code scans in a list below a configurable header. The user can switch
 * between all scans and favorites, start a new scan, and open, star or delete an entry. onCreate
 * reads the arguments from newInstance. onCreateView then inflates the layouts, binds the widgets,
 * fills the header and list and attaches the listeners, in that order. Toggling and deleting write
 * to scanDao and then call filterScans, which re-queries and refills the ScanListAdapter.
 * activeList keeps the shown filter across those refreshes, and the small listener classes in this
 * package call back into this fragment.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.qrscan.database.dao.QrCodeScan;
import de.galdebex.app.qrscan.database.dao.QrCodeScanDao;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.qrcodescan.adapter.ScanListAdapter;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButton;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanListView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR Code Scanner Modul - Liste der bisherigen Scans
 */
public class QrCodeScanListFragment extends Fragment implements JsonCallback {


    /**
     * Linearlayout als Root View
     */
    private LinearLayout rootView;


    /**
     * View mit Info und Scan Button
     */
    private View headerView;


    /**
     * ApptitanImageView als Header Bild
     */
    private ApptitanImageView headerImage;


    /**
     * ApptitanListView
     */
    ApptitanListView listView;


    /**
     * ApptitanTextView fuer den Info Text
     */
    private ApptitanTextView infoText;


    /**
     * ApptitanButton fuer einen neuen Scan
     */
    private ApptitanButton newScanButton;


    /**
     * ApptitanButton um alle Scans zu laden
     */
    private ApptitanButton allScansButton;


    /**
     * ApptitanButton um nur die favorisierten Scans zu laden
     */
    private ApptitanButton favoriteScansButton;


    /**
     * Titel des Fragments
     */
    private String fragTitle;


    /**
     * JSONObject fuer meta Daten
     */
    private JSONObject itemJson;


    /**
     * Int fuer die aktive Liste. 0 => Alle Scans; 1 => nur Favoriten
     */
    private int activeList;


    /**
     * Read from itemJson in onCreate; optString leaves each as an empty string when its key is
     * absent.
     */
    private String uuid;
    private String parameter;

    /**
     * Applikationscontext
     */
    private ApptitanApplication app;


    /**
     * QrCodeScanDao
     */
    private QrCodeScanDao scanDao;

    /**
     * Liste der QrCodeScans
     */
    private List scans;

    /**
     * QrCodeScanListAdapter
     */
    private ScanListAdapter adapter;


    /**
     * String des ausgewaehlten Scans
     */
    private String selectedScanText;

    /**
     * Creates a new Instance of the Fragment
     *
     * @param title
     * @param itemJsonObject
     * @return QrCodeScanListFragment
     */

    public static QrCodeScanListFragment newInstance(String title, JSONObject itemJsonObject){

        QrCodeScanListFragment fragment = new QrCodeScanListFragment();

        Bundle args = new Bundle();

        args.putString("fragTitle", title);
        // Passed as a string because a Bundle cannot hold a JSONObject directly; onCreate parses
        // it back.
        args.putString("itemJsonObject", itemJsonObject.toString());
        // Every new instance starts on the all-scans list; onCreate copies this into activeList,
        // and populateList applies it through filterScans.
        args.putInt("activeScanList", 0);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            String jsonString = getArguments().getString("itemJsonObject");

            // A parse failure is only printed as a stack trace; itemJson, uuid and parameter then
            // keep their defaults.
            try {
                itemJson = new JSONObject(jsonString);
                uuid = itemJson.optString("uuid");
                parameter = itemJson.optString("parameter");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            fragTitle = getArguments().getString("fragTitle");
            activeList = getArguments().getInt("activeScanList");

        }
        // The retained instance keeps its fields across configuration changes such as rotation, so
        // onCreate runs once while onCreateView rebuilds the views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_qrcodescanner, container, false);

        // Inflated separately with no parent because it is added to the list with addHeaderView,
        // not placed in the root layout.
        headerView = View.inflate(getActivity(), R.layout.fragment_module_qrcodescanner_headerview, null);

        app = ApptitanApplication.getInstance();

        // Must be set before populateList, which queries it.
        scanDao = app.getDaoSession().getQrCodeScanDao();

        // The loading indicator shown here is hidden again at the end of populateList.
        ProgressHelper.showLoading(app.getCurrentActivity());

        // bindViews has to run first because populateList and bindListeners use the widgets it
        // looks up.
        bindViews();

        populateList();

        bindListeners();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        //set actionbar
        MainActivity activity = (MainActivity) getActivity();
        // Set on every resume so the title comes back when the user returns to this fragment from
        // the back stack.
        activity.getSupportActionBar().setTitle(fragTitle);
    }


    /**
     * Binden der View-Elemente
     */
    private void bindViews() {

        listView = (ApptitanListView) rootView.findViewById(R.id.qrcodescanner_listview);

        // These widgets live in the separately inflated header, so they are looked up in
        // headerView, not rootView.
        headerImage = (ApptitanImageView) headerView.findViewById(R.id.qrcodescanner_apptitan_image);
        infoText = (ApptitanTextView) headerView.findViewById(R.id.qrcodescanner_info_textview);
        newScanButton = (ApptitanButton) headerView.findViewById(R.id.qrcodescanner_new_scan_button);

        allScansButton = (ApptitanButton) headerView.findViewById(R.id.qrcodescanner_all_scans_button);
        favoriteScansButton = (ApptitanButton) headerView.findViewById(R.id.qrcodescanner_favorite_scans_button);

    }


    /**
     * Befuellt den Header mit Header-Foto und Info Text und laedt die Scan Liste
     */
    private void populateList() {


        JSONObject meta = itemJson.optJSONObject("meta");

        // The image is hidden when meta or its src is missing. If meta exists but has no
        // header_image object, the image view is left as it is.
        if (meta != null) {
            JSONObject headerImageJson = meta.optJSONObject("header_image");

            if (headerImageJson != null) {

                // With null as the default, an absent src comes back as null rather than an empty
                // string, and the check below relies on that.
                String url = headerImageJson.optString("src", null);

                if (url != null) {
                    headerImage.loadImage(ImageLoader.getInstance(), url, ImageScaleMode.SCALE_TO_WIDTH);
                } else {
                    headerImage.setVisibility(View.GONE);
                }

            }
        }
        else {
            headerImage.setVisibility(View.GONE);
        }

        JSONObject parameters = itemJson.optJSONObject("parameter");

        if (parameters != null) {
            String s = parameters.optString("button", null);

            // The button keeps its layout icon and title unless app.isNotEmpty accepts the
            // configured title.
            if(app.isNotEmpty(s)) {
                newScanButton.setIconText("\uf029");
                newScanButton.setTitleText(s);
            }

            // Without a text key, optString returns an empty string, so the info text is then set
            // to empty.
            s = parameters.optString("text");
            infoText.setString(s);
        }


        // Newest scans come first; this list is handed to the adapter as its backing list.
        scans = scanDao.queryBuilder().orderDesc(QrCodeScanDao.Properties.scanDate).build().list();

        adapter = new ScanListAdapter(app, this, R.layout.item_module_qrcodescanner_scanlist, scans);
        // The header is added before setAdapter, which older Android versions require. It takes
        // list position 0, so each item click position is one higher than its scan index.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Posted so the scroll runs after the list has laid out its rows.
        listView.post(new ScrollToFirstRunnable(this));


        // Applies the stored filter; this re-queries, refills the adapter and marks the matching
        // filter button as selected.
        filterScans(activeList);

        ProgressHelper.hideLoading();

    }

    @Override
    public void onArrayLoaded(JSONArray json) {

        // A non-null array rebuilds the header and the list; onObjectLoaded does nothing with its
        // callback.
        if (json != null) {
            populateList();
        }
    }


    /**
     * Callback fuer das Laden des JSONObjects
     *
     * @param json
     */
    @Override
    public void onObjectLoaded(JSONObject json) {

    }


    /**
     * Verbindet das Modul mit Scan Library
     */
    void startScan() {
        // Starts the scanner with an empty prompt text; coming back from it starts no sync.
        app.getCurrentActivity().setScanning(true);
        // forSupportFragment sends the scanner's result back to this fragment's onActivityResult.
        com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this).setPrompt("").initiateScan();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns null when the request code is not the scanner's, so other activity results are
        // passed over.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        MainActivity activity = app.getCurrentActivity();

        // Cleared before the result is checked, so the flag resets on abort, on success and on
        // unrelated results alike.
        activity.setScanning(false);

        if (result != null) {
            // Null contents means the scanner closed without reading a code, and this is reported
            // as a manual abort.
            if (result.getContents() == null) {
                Toast.makeText(getActivity(),
                        R.string.previewscanner_scan_aborted_manually, Toast.LENGTH_SHORT).show();
            } else {

                // Each successful scan is stored as a new non-favorite entry stamped with the
                // current time in milliseconds; both filter queries sort by that time.
                QrCodeScan scan = new QrCodeScan();
                scan.setScanValue(result.getContents());
                scan.setScanDate(System.currentTimeMillis());
                scan.setIsFavorite(false);

                scanDao.insertOrReplaceInTx(scan);

                //Fragment mit dem Ergebnis oeffnen
                activity.showFragment(
                        QrCodeResultFragment.newInstance("Scan Ergebnis", result.getContents()),
                        FragmentOperation.REPLACE_WITH_BACKSTACK);

            }

        }

    }


    /**
     * Filtert die Liste nach Favoriten oder Gesamtliste
     * @param state 0 => Gesamtliste; 1 => Favoriten
     */
    void filterScans(int state) {

        // Only 0 shows all scans; any other value, for example 2, is treated like 1 and shows
        // favorites.
        if(state == 0) {
            scans = scanDao.queryBuilder().orderDesc(QrCodeScanDao.Properties.scanDate).build().list();
            favoriteScansButton.setSelected(false);
            allScansButton.setSelected(true);
            // Remembered so toggleFavorite and deleteScan refresh the same view the user is
            // looking at.
            activeList = 0;
        }
        else {
            scans = scanDao.queryBuilder()
                    .where(QrCodeScanDao.Properties.isFavorite.eq(true))
                    .orderDesc(QrCodeScanDao.Properties.scanDate)
                    .build()
                    .list();
            allScansButton.setSelected(false);
            favoriteScansButton.setSelected(true);
            activeList = 1;
        }
        // The adapter is emptied and refilled from the new query. scans and the adapter then hold
        // the same scans in the same order, which the position lookups below depend on.
        adapter.clear();

        for (QrCodeScan newScan : (List<QrCodeScan>) scans) {
            adapter.add(newScan);
            adapter.notifyDataSetInvalidated();
        }

    }


    /**
     * Binden von ClickListenern
     */
    private void bindListeners() {

        // The three header buttons and the list rows all call back into this fragment's
        // package-private methods.
        newScanButton.setOnClickListener(new NewScanClickListener(this));
        allScansButton.setOnClickListener(new AllScansClickListener(this));
        favoriteScansButton.setOnClickListener(new FavoriteScansClickListener(this));

        listView.setOnItemClickListener(new ScanItemClickListener(this));
        listView.setOnItemLongClickListener(new ScanItemLongClickListener(this));
    }


    /**
     * Ruft das Result Fragment auf
     *
     * @param position Listenposition der Liste
     */
    public void openScanResult(int position) {

        // Position 0 is the header view and is ignored; the first scan row, at position 1, maps to
        // scans.get(0).
        if (position > 0) {
            selectedScanText = ((QrCodeScan) scans.get(position - 1)).getScanValue();

            app.getCurrentActivity().showFragment(QrCodeResultFragment
                            .newInstance("Scan Ergebnis", selectedScanText),
                    FragmentOperation.REPLACE_WITH_BACKSTACK);
        }
    }


    /**
     * Setzt oder entfernt den Favoritenstatus eines QrCodeScans
     *
     * @param position
     */
    public void toggleFavorite(int position) {
        // This position comes from the adapter's getView, which does not count the header. It
        // therefore indexes scans directly, without the minus one used by openScanResult and
        // deleteScan.
        QrCodeScan scan = (QrCodeScan) scans.get(position);

        scan.setIsFavorite(!scan.getIsFavorite());

        // Writes the flipped flag back, and the refilter reloads the list; in the favorites view,
        // an unstarred scan therefore drops out.
        scanDao.insertOrReplace(scan);
        filterScans(activeList);
    }


    public void deleteScan(int position) {

        // The position comes from the long click and counts the header row. Position 0 is the
        // header and deletes nothing, while position 3 deletes scans.get(2).
        if (position > 0) {
            QrCodeScan scan = (QrCodeScan) scans.get(position - 1);


            scanDao.delete(scan);
            // Refilters so the deleted scan leaves the list and the adapter stays aligned with
            // scans.
            filterScans(activeList);
        }

    }
}
