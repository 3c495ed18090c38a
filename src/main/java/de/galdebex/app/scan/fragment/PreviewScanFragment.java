/*
 * Shows the stored scan history as a list below a header holding a new-scan button and an
 * all/favorites filter row, and starts new barcode scans. onCreateView binds the views, builds the
 * adapter and wires the listener classes, which call back into openScan, deleteScan,
 * toggleFavorite, filterScans and startScan. Each filter change, toggle or delete re-queries the
 * database through filterScans and refills the adapter, and activeScanList keeps the current
 * filter for later refreshes. A finished scan returns through onActivityResult and goes to the
 * preview loader by its scanned value.
 */
package de.galdebex.app.scan.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.qrscan.database.dao.PreviewScan;
import de.galdebex.app.qrscan.database.dao.PreviewScanDao;
import de.galdebex.app.scan.list.PreviewScanAdapter;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanListView;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.util.List;

public class PreviewScanFragment extends Fragment {

    //GUI elements
    private LinearLayout rootView;
    private View headerView;
    private FloatingActionButton newScanButton;
    private LinearLayout buttonRow;
    private LinearLayout headerSeparator;
    private ApptitanButtonFlat allScansButton;
    private ApptitanButtonFlat favoriteScansButton;
    /**
     * Package-visible so ScrollHandler and ScrollToHeaderRunnable can reach it; its item positions
     * count the header as 0.
     */
    ApptitanListView listView;

    //App instance
    private ApptitanApplication app;
    private PreviewScanDao scanDao;
    private String fragTitle;
    /**
     * 0 shows all scans, 1 favorites only; reapplied after each toggle or delete and when the view
     * is rebuilt.
     */
    private int activeScanList;

    //Adapter
    private PreviewScanAdapter adapter;
    /**
     * Rows last loaded by filterScans, in the same order as the adapter, so list positions minus
     * the header index into it.
     */
    private List scans;

    private String scanCode;
    /**
     * Created in onCreateView; onConfigurationChanged sends it message 1 to scroll the list past
     * the header.
     */
    private Handler handler;

    /**
     * Stores the title and the all-scans filter (0) as arguments, which onCreate reads back.
     */
    public static PreviewScanFragment newInstance(String title) {
        PreviewScanFragment f = new PreviewScanFragment();

        Bundle data = new Bundle();
        data.putString("fragTitle", title);
        data.putInt("activeScanList", 0);
        f.setArguments(data);

        return f;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Message 1 makes ScrollHandler post a scroll to the first row after the header, deferred
        // by 100 ms rather than run inside this callback.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            activeScanList = getArguments().getInt("activeScanList");
            fragTitle = getArguments().getString("fragTitle");
        }

        // Keeps this instance, and so activeScanList and fragTitle, across configuration changes;
        // onCreateView still runs again and rebuilds the views with the kept filter.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_previewscanner, container, false);
        headerView = View.inflate(getActivity(), R.layout.fragment_module_previewscanner_headerview, null);

        //get app instance
        app = ApptitanApplication.getInstance();
        scanDao = app.getDaoSession().getPreviewScanDao();

        // Hidden again at the end of setupAdapter.
        ProgressHelper.showLoading(app.getCurrentActivity());

        handler = new ScrollHandler(this);

        bindViews();
        setupAdapter();
        setupListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        //refresh the title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(fragTitle);
    }

    private void bindViews() {
        listView = (ApptitanListView) rootView.findViewById(R.id.previewscanner_listview);
        newScanButton = (FloatingActionButton) headerView.findViewById(R.id.scanner_new_scan_button);
        allScansButton = (ApptitanButtonFlat) headerView.findViewById(R.id.previewscanner_all_scans_button);
        favoriteScansButton = (ApptitanButtonFlat) headerView.findViewById(R.id.previewscanner_favorite_scans_button);
        buttonRow = (LinearLayout) headerView.findViewById(R.id.scan_buttonrow);
        headerSeparator = (LinearLayout) headerView.findViewById(R.id.header_bottom_seperator);
    }

    private void setupAdapter() {
        // The adapter is built on this full list, which also decides whether the filter row shows;
        // filterScans below then refills it for the active filter.
        scans = scanDao.queryBuilder().orderDesc(PreviewScanDao.Properties.scanDate).build().list();
        adapter = new PreviewScanAdapter(app, this, R.layout.item_module_previewscanner_scanlist, scans);
        // The header is added before setAdapter, which older Android versions require, and becomes
        // list position 0.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        int accentColor = app.getAppTheme().getPrimaryColor();
        newScanButton.setColorNormal(accentColor);
        headerSeparator.setBackgroundColor(accentColor);

        // With no scans at all, the filter row and separator are hidden but keep their space
        // (INVISIBLE, not GONE).
        if (scans.isEmpty()) {
            headerSeparator.setVisibility(View.INVISIBLE);
            buttonRow.setVisibility(View.INVISIBLE);
        } else {
            headerSeparator.setVisibility(View.VISIBLE);
            buttonRow.setVisibility(View.VISIBLE);
        }

        filterScans(activeScanList);

        ProgressHelper.hideLoading();
    }

    private void setupListeners() {
        newScanButton.setOnClickListener(new NewScanClickListener(this));
        allScansButton.setOnClickListener(new AllScansClickListener(this));
        favoriteScansButton.setOnClickListener(new FavoriteScansClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    public void openScan(int position) {
        // position 0 is the header view
        if (position > 0) {
            // Shift by one for the header: list position 3 opens scans entry 2.
            PreviewScan scan = (PreviewScan) scans.get(position - 1);

            // Marks this load as a reopened scan; the path in onActivityResult leaves this flag
            // untouched.
            app.getPreviewLoader().setNewScan(false);
            scanCode = scan.getScanValue();

            ProgressHelper.showLoading(getActivity());
            app.getPreviewLoader().loadPreview(getActivity(), scanCode);
        }
    }

    public void toggleFavorite(int position) {
        // No header shift here: the position comes from an adapter row via FavoriteClickListener,
        // and adapter positions start at 0 with the first scan.
        PreviewScan scan = (PreviewScan) scans.get(position);

        scan.setIsFavorite(!scan.getIsFavorite());

        // Persists the flipped flag, then the re-query means that under the favorites filter an
        // unfavorited scan leaves the list.
        scanDao.insertOrReplace(scan);

        filterScans(activeScanList);
    }

    public void deleteScan(int position) {
        // position 0 is the header view
        if (position > 0) {
            // Long-press positions include the header, hence the minus one; a long press on the
            // header still shows the dialog but deletes nothing.
            PreviewScan scan = (PreviewScan) scans.get(position - 1);

            scanDao.delete(scan);

            filterScans(activeScanList);
        }
    }

    /**
     * Reloads from the database: 0 loads all scans, any other value favorites only, both newest
     * first by scanDate; it also selects the matching filter button and records the filter.
     */
    void filterScans(int filter) {
        if (filter == 0) {
            scans = scanDao.queryBuilder().orderDesc(PreviewScanDao.Properties.scanDate).build().list();
            favoriteScansButton.setSelected(false);
            allScansButton.setSelected(true);
            activeScanList = 0;
        } else {
            scans = scanDao.queryBuilder().where(PreviewScanDao.Properties.isFavorite.eq(true)).orderDesc(PreviewScanDao.Properties.scanDate).build().list();
            allScansButton.setSelected(false);
            favoriteScansButton.setSelected(true);
            activeScanList = 1;
        }

        // The adapter keeps the list it was built with, so it is cleared and refilled from the new
        // query rather than pointed at the new scans list.
        adapter.clear();

        for (PreviewScan scan : (List<PreviewScan>) scans) {
            adapter.add(scan);
            adapter.notifyDataSetInvalidated();
        }
    }

    void startScan() {
        // The loading indicator stays up until a result arrives; onActivityResult hides it only
        // when the scan is aborted.
        ProgressHelper.showLoading(getActivity());
        app.getCurrentActivity().setScanning(true);

        // Launches the ZXing scanner with an empty prompt; its result comes back to this
        // fragment's onActivityResult.
        com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this).setPrompt("").initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Null here means the result does not belong to the scanner; it is then ignored apart from
        // clearing the scanning flag.
        com.google.zxing.integration.android.IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        app.getCurrentActivity().setScanning(false);

        if (scanResult != null) {
            // Null contents means the scan was cancelled: hide the loader and show a short toast.
            if (scanResult.getContents() == null) {
                ProgressHelper.hideLoading();
                Toast.makeText(getActivity(), R.string.previewscanner_scan_aborted_manually, Toast.LENGTH_SHORT).show();
            }
            else {
                scanCode = scanResult.getContents();
                app.getPreviewLoader().loadPreview(getActivity(), scanCode);
            }
        }
    }
}
