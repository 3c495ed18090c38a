/*
 * Intercepts navigation in the weather WebView: tel: links go to IntentHelper.call, mailto: links
 * to IntentHelper.sendMail with empty subject and body, and http or https links load in the same
 * view. Any other scheme is dropped, because shouldOverrideUrlLoading returns true in every case.
 * onPageFinished hides the loading indicator that the fragment shows.
 */
package de.galdebex.app.px.ijavgw.module.weather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.galdebex.app.apptitan.utils.IntentHelper;
import de.galdebex.app.apptitan.utils.ProgressHelper;

class WeatherWebViewClient extends WebViewClient {
    final WeatherFragment fragment;

    WeatherWebViewClient(WeatherFragment fragment) {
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
            // Stripping the scheme leaves only the recipient part, e.g. "mailto:x" gives "x".
            String mailTo = url.replace("mailto:", "");

            ih.sendMail(fragment.getActivity(), subject, mailTo, body, null);

        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        }

        return true;
    }
}
