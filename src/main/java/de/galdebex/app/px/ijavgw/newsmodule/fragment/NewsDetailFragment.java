/*
 * Shows one article: its title, formatted date, HTML description in a WebView, and a button that
 * opens the article link. newInstance packs the article JSON into the arguments as a string.
 * onCreate parses it back, and onCreateView builds the views from the parsed object, so json must
 * be parsed before the view is created. The action bar title comes from the separate fragTitle
 * argument and is applied on each resume.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.apptitan.utils.IntentHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailFragment extends Fragment {

    private String title;

    private JSONObject json;
    private WebView webView;
    /**
     * app, intentHelper and url are set in onCreateView and read by ReadMoreClickListener when the
     * button is tapped.
     */
    ApptitanApplication app;

    IntentHelper intentHelper;
    String url;

    public static NewsDetailFragment newInstance(String fragmentTitle, JSONObject json) {
        NewsDetailFragment result = new NewsDetailFragment();

        Bundle args = new Bundle();
        args.putString("fragTitle", fragmentTitle);
        // A JSONObject can't be put into a Bundle directly, so it travels as its string form; json
        // must not be null here.
        args.putString("itemJsonObject", json.toString());

        result.setArguments(args);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();

        if (arg != null) {

            String jsonString = arg.getString("itemJsonObject");

            try {
                // If parsing fails, the stack trace is printed and json stays unset.
                this.json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            title = arg.getString("fragTitle");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ImageLoader.getInstance();
        app = ApptitanApplication.getInstance();

        intentHelper = new IntentHelper();

        ScrollView layout = (ScrollView) inflater.inflate(
                R.layout.fragment_module_news_detail,
                container,
                false);

        ApptitanTextView date = (ApptitanTextView) layout.findViewById(R.id.detail_page_date);
        // This local title shadows the field: the heading shows the JSON title, while the action
        // bar uses fragTitle.
        ApptitanTextView title = (ApptitanTextView) layout.findViewById(R.id.detail_page_title);

        webView = (WebView) layout.findViewById(R.id.detail_page_description);

        // An article without a pub_date object shows no date.
        JSONObject pubDate = json.optJSONObject("pub_date");
        String rawDate = pubDate != null ? pubDate.optString("date") : "";
        String dateString = app.formatDate(rawDate, false);

        date.setString(dateString);

        title.setString(json.optString("title"));

        ApptitanButtonFlat readMoreButton = (ApptitanButtonFlat) layout
                .findViewById(R.id.detail_page_read_more_button);

        String description = json.optString("description");

        webView.getSettings().setJavaScriptEnabled(true);
        // The description's HTML is placed inside the template body unescaped.
        String text = getHtmlTemplate().replace("%%content%%", description);

        // With a base URL the text is taken as it is, so a "#" in it doesn't cut it off.
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);

        this.url = json.optString("link");

        // optString returns an empty string for a missing link, and the button is then hidden
        // unless app.isNotEmpty accepts the value.
        if (!app.isNotEmpty(this.url)) {
            readMoreButton.setVisibility(View.GONE);
        } else {
            readMoreButton.setVisibility(View.VISIBLE);
        }

        readMoreButton.setOnClickListener(new ReadMoreClickListener(this));

        return layout;
    }

    @Override
    public void onResume() {

        // Runs on every resume, so the action bar title is restored when this fragment comes back;
        // the host activity must be a MainActivity for the cast below.
        super.onResume();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Returns a fixed HTML page with a transparent background, a viewport that disables zooming,
     * and images and iframes capped at the page width; %%content%% marks where the description
     * goes.
     */
    private String getHtmlTemplate() {

        String template = "<!DOCTYPE html><html><head><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" /><style type=\"text/css\">html, body {background: transparent;color: %%color%%;font-size: 14px;font-family: \"HelveticaNeue\", Arial;margin: 0;padding: 0;-webkit-text-size-adjust: none;overflow: hidden;}.alignright {float: right;}.alignleft {float: left;}#inner {padding: 5px;}img, iframe {max-width: 100%;height: auto;}iframe[src*=vimeo], iframe[src*=youtube] {display: block;margin: 0px auto;}a {color: %%linkcolor%%;text-decoration: underlined;}</style></head><body>%%content%%</body></html>";

        return template;

    }

}
