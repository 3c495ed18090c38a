package de.galdebex.app.px.ijavgw.module.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.ProgressHelper;

/**
 * Ein WebFragment braucht diesen WebViewCLient um zwischen den URLs
 * und der Auslöseart
 * zu unterscheiden
 * */
class WebFragmentWebViewClient extends WebViewClient {
    /** das Fragment, welches diesen Client nutzt */
    final WebFragment fragment;

    /**
     * Einziger Konstruktor
     *
     * @param fragment - Das Fragment, welches den Client verwendet
     */
    WebFragmentWebViewClient(WebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ProgressHelper.hideLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IntentHelper ih = new IntentHelper();

        if (url.startsWith("tel:")) {
            ih.call(fragment.getActivity(), url);
        } else if (url.startsWith("mailto:")) {
            String subject = "";
            String body = "";
            String mailTo = url.replace("mailto:", "");
            ih.sendMail(fragment.getActivity(), subject, mailTo, body, null);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        }

        // Always returning true stops the WebView from handling any link itself. Schemes other
        // than tel:, mailto: and http(s) are dropped.
        return true;
    }
}
