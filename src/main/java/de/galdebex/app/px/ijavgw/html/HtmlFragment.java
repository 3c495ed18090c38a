/*
 * Shows one HTML content item in a WebView, first from a local copy and then from a download.
 * newInstance packs the title and the item JSON into the arguments. onCreate reads back uuid,
 * parameter and the item, onCreateView renders any local copy, and onResume starts the download
 * whose answer arrives in onObjectLoaded. showContent is the single render path: it sets the
 * header image from the item's meta, wraps the data's "content" in the HTML template and hides the
 * loading spinner. The responded flag links the two sources, so the no-data text appears only
 * after the download has answered.
 */
package de.galdebex.app.px.ijavgw.html;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;
import de.galdebex.app.apptitan.utils.ProgressHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtmlFragment extends Fragment implements JsonCallback {

    private String title;
    private LinearLayout container;
    private String uuid;
    private String parameter;
    /**
     * Item JSON as passed in; showContent reads the header image from its "meta", not from the
     * loaded data.
     */
    private JSONObject item;
    private ApptitanApplication app;
    /**
     * Set once any download answer arrives; loadLocalContent shows the no-data text only when this
     * is true.
     */
    private boolean responded = false;

    /**
     * The item travels as a JSON string because a Bundle holds no JSONObject; onCreate parses it
     * back.
     */
    public static HtmlFragment newInstance(String fragTitle, JSONObject itemJsonObject) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", fragTitle);
        args.putString("itemJsonObject", itemJsonObject.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String serializedItem = getArguments().getString("itemJsonObject");
            try {
                // On a parse failure item, uuid and parameter keep their null defaults.
                this.item = new JSONObject(serializedItem);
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
        this.container = (LinearLayout) inflater.inflate(R.layout.fragment_module_html, container, false);
        this.app = ApptitanApplication.getInstance();
        // The spinner starts first, so that showContent hides it on a cache hit.
        ProgressHelper.showLoading(app.getCurrentActivity());
        loadLocalContent();
        return this.container;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Runs on every resume, so each return to the fragment fetches again, passing false for
        // ignoreCache.
        fetchData(false);
    }

    private void showContent(JSONObject data) {
        // Render content in Webview
        String content = "";
        // With null data the header image is left as it is and content stays empty, so the no-data
        // string is rendered.
        if(data != null){
            ApptitanImageView imageView = (ApptitanImageView) container.findViewById(R.id.html_module_header_image);
            JSONObject metaData = item.optJSONObject("meta");
            if(metaData != null && metaData.optJSONObject("header_image") != null){
                JSONObject headerImage = metaData.optJSONObject("header_image");
                String url = headerImage.optString("src");
                // A missing "src" hides the image.
                if(!url.isEmpty()){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.loadImage(ImageLoader.getInstance(), url, ImageScaleMode.SCALE_TO_WIDTH);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            content = data.optString("content");
        }
        // isNotEmpty is the app's own test; when it rejects the content, the string resource
        // html_no_data is rendered instead.
        if (!app.isNotEmpty(content)) {
            content = app.getResources().getString(R.string.html_no_data);
        }

        WebView contentWebView = (WebView) container.findViewById(R.id.html_module_webview);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // String.replace swaps every occurrence of the placeholder, and the content goes in as raw
        // HTML.
        String html = getHtmlTemplate().replace("%%content%%", content);
        // With a base URL the text is taken as it is, so a "#" in it doesn't cut it off.
        contentWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // The client hides the spinner when a page finishes and decides where tapped links go.
        contentWebView.setWebViewClient(new HtmlWebViewClient(HtmlFragment.this));
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        contentWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Runs right after the load starts; HtmlWebViewClient.onPageFinished hides the spinner
        // again when the page is done.
        ProgressHelper.hideLoading();
    }

    /**
     * Reads the locally stored JSON for uuid. Example: the first call from onCreateView with no
     * local copy and responded false renders nothing and leaves the spinner up. After a null
     * download answer responded is true, so the same miss renders the no-data text.
     */
    private void loadLocalContent() {
        JsonConfigReader reader = new JsonConfigReader();
        JSONObject htmlObject = reader.readObject(uuid);
        if (htmlObject != null) {
            this.showContent(htmlObject);
        } else {
            if(responded){
                this.showContent(null);
            }
        }
    }

    /**
     * Each call creates a new downloader keyed by uuid, registers this fragment as its callback
     * and executes it with parameter; the result comes back through onObjectLoaded.
     */
    private void fetchData(boolean ignoreCache) {
        JsonFromUrlDownloader jsonFromUrlDownloader = new JsonFromUrlDownloader(app, this.uuid, ignoreCache);
        jsonFromUrlDownloader.callback = HtmlFragment.this;
        jsonFromUrlDownloader.execute(parameter);
    }

    @Override
    public void onObjectLoaded(JSONObject data) {
        // Set before rendering so that the fallback in loadLocalContent can show the no-data text.
        responded = true;
        if (data != null) {
            this.showContent(data);
        } else {
            // A null answer falls back to the local copy; with responded now true, that fallback
            // always renders, either the copy or the no-data text.
            ProgressHelper.hideLoading();
            loadLocalContent();
        }
    }

    @Override
    public void onArrayLoaded(JSONArray data) {
    }

    /**
     * Builds the page around the content: transparent background, 14px text, user scaling off,
     * images and iframes capped at full width, and YouTube or Vimeo iframes centered. showContent
     * replaces only the %%content%% placeholder.
     */
    private String getHtmlTemplate() {
        String template = "<!DOCTYPE html><html><head>" +
                "<meta charset=\"utf-8\" />" +
                "<meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />" +
                "<style type=\"text/css\">" +
                "html, body {background: transparent;color: %%color%%;font-size: 14px;font-family: \"HelveticaNeue\", Arial;margin: 0;padding: 0;-webkit-text-size-adjust: none;overflow: hidden;}" +
                ".alignright {float: right;}.alignleft {float: left;}#inner {padding: 5px;}" +
                "img, iframe {max-width: 100%;height: auto;}iframe[src*=vimeo], iframe[src*=youtube] {display: block;margin: 0px auto;}" +
                "a {color: %%linkcolor%%;text-decoration: underlined;}" +
                "</style>" +
                "</head><body>" +
                "%%content%%" +
                "</body></html>";
        return template;
    }

}
