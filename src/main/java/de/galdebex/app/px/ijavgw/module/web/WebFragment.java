/*
 * Shows a web page named by a module's JSON entry, with a reload action in the options menu.
 * newInstance packs the title and JSON text into the arguments, onCreate parses them back, and
 * onCreateView loads the "parameter" value as given, with no decoding, through a
 * WebFragmentWebViewClient. When the value is blank, the empty-view string is shown instead and no
 * menu is requested. The loading indicator is shown before each load and hidden by the client's
 * onPageFinished, or directly in the empty case. onResume, onPause and the reload action all use
 * the WebView that onCreateView sets up.
 */
package de.galdebex.app.px.ijavgw.module.web;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.apptitan.utils.IconDrawable;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends Fragment {
    /** Der json berinhaltete Eintrag des Moduls/Menues */
    private JSONObject itemJson;
    private String title;
    private WebView wv;
    /**
     * Kept as a field so the reload action can load the same address again.
     */
    private String url;
    private ApptitanApplication app;

    /**
     * The entry is stored as its string form because a Bundle cannot hold a JSONObject; json must
     * not be null.
     */
    public static WebFragment newInstance(String title, JSONObject json) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", json.toString());

        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only for instances built through newInstance; otherwise itemJson and
        // title stay null.
        if (getArguments() != null) {
            String jsonItem = getArguments().getString("itemJsonObject");
            try {
                itemJson = new JSONObject(jsonItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_web, container, false);

        app = ApptitanApplication.getInstance();

        // laden anzeigen
        ProgressHelper.showLoading(app.getCurrentActivity());

        url = itemJson.optString("parameter");
        wv = (WebView) rootView.findViewById(R.id.web_module_webview);

        // The options menu is requested only here, so the reload item appears only when there is a
        // page to reload.
        if (app.isNotEmpty(url)) {

            // Wir wollen Optionsmenue
            this.setHasOptionsMenu(true);

            wv.setWebViewClient(new WebFragmentWebViewClient(this));
            wv.setWebChromeClient(new WebChromeClient());

            // escale the view
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.getSettings().setBuiltInZoomControls(true);
            wv.setHorizontalScrollBarEnabled(false);

            wv.loadUrl(url);

        } else {

            String message = getActivity().getResources().getString(R.string.apptitan_empty_view_title);
            // No client is attached on this path, so onPageFinished never runs and loading must be
            // hidden here.
            wv.loadData(message, "text/html", null);

            // hide loading
            ProgressHelper.hideLoading();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Kopfleiste des Users laden
        MainActivity activity = (MainActivity) getActivity();
        // The cast requires the host activity to be a MainActivity.
        activity.getSupportActionBar().setTitle(title);
        // Resumes what onPause stopped when the fragment comes back.
        wv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reload case shows the indicator again; the client's onPageFinished hides it once the
        // page has loaded.
        switch (item.getItemId()) {

            // refresh the page
            case R.id.action_module_web_reload:

                // loading anzeigen
                ProgressHelper.showLoading(getActivity());

                // url laden
                wv.loadUrl(url);

                return true;

            default:
                // Other items fall through to the default handling so the activity or other
                // fragments can handle them.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the shared main menu, then replaces the reload item's icon with a glyph drawn
        // from a font.
        inflater.inflate(R.menu.main, menu);

        MenuItem refreshItem = menu.findItem(R.id.action_module_web_reload);

        // The font is read from assets each time the menu is created.
        Typeface font = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/FontAwesome.otf");
        IconDrawable icon = new IconDrawable(getActivity());
        // The glyph code refers to a character in the FontAwesome font set just below, drawn as
        // text at size 32 in white.
        icon.setText("\uF015");
        icon.setTextSize(32.0F);
        icon.setTextColor(Color.WHITE);
        icon.setTypeface(font);

        refreshItem.setIcon(icon);
    }
}
