/*
 * Handles page events for HtmlFragment's WebView: it ends the loading spinner when a page finishes
 * and decides where tapped links go.
 */
package de.galdebex.app.px.ijavgw.html;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.ProgressHelper;

class HtmlWebViewClient extends WebViewClient {

    final HtmlFragment fragment;

    HtmlWebViewClient(HtmlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ProgressHelper.hideLoading();
    }

    /**
     * Returns true for every URL, so the WebView never navigates on its own. tel: links go to the
     * call helper whole, mailto: links lose their prefix and become the recipient, http and https
     * links load in this view, and other schemes are dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IntentHelper helper = new IntentHelper();
        if (url.startsWith("tel:")) {
            helper.call(fragment.getActivity(), url);
        } else if (url.startsWith("mailto:")) {
            url = url.replace("mailto:", "");
            helper.sendMail(fragment.getActivity(), "", url, "", null);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        }
        return true;
    }

}
