/*
 * Shows a web page configured by a module's JSON entry inside a fragment. newInstance packs the
 * title and the JSON text into the argument bundle, onCreate parses them back, and onCreateView
 * reads the "parameter" value, URL-decodes it and loads it into the WebView through a
 * WeatherWebViewClient, or shows the empty-view string when it is blank. A loading indicator is
 * shown first and hidden either right away in the empty case or by the client's onPageFinished.
 * onResume and onPause use the WebView that onCreateView sets up.
 */
package de.galdebex.app.px.ijavgw.module.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends Fragment {
    /** Der json berinhaltete Eintrag des Moduls/Menues */
    private JSONObject itemJson;
    /**
     * The decoded address loaded into the WebView, read from the entry's "parameter" key.
     */
    private String url;
    private String title;
    private WebView wv;
    private ApptitanApplication app;

    /**
     * A Bundle cannot hold a JSONObject, so the entry travels as its string form and onCreate
     * parses it again; json must not be null because toString is called on it.
     */
    public static WeatherFragment newInstance(String title, JSONObject json) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", json.toString());

        fragment.setArguments(args);
        return fragment;
    }

    public WeatherFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment was built through newInstance; otherwise itemJson
        // and title stay null.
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
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_weather, container, false);

        app = ApptitanApplication.getInstance();

        // laden anzeigen
        ProgressHelper.showLoading(app.getCurrentActivity());

        // optString yields an empty string when the key is missing, so a missing parameter takes
        // the empty-view branch below.
        url = itemJson.optString("parameter");
        wv = (WebView) rootView.findViewById(R.id.web_module_webview);

        if (app.isNotEmpty(url)) {

            try {
                // The stored value is URL-encoded, so for example "%2F" becomes "/"; if UTF-8 were
                // unsupported, the still-encoded value would be loaded.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // The client hides the loading indicator when a page finishes and routes tel: and
            // mailto: links to other apps.
            wv.setWebViewClient(new WeatherWebViewClient(this));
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
            // No client is set in this branch, so nothing would call onPageFinished and the
            // indicator is hidden directly.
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
}
