/*
 * WebView client for the YouTube fragment; it only hides the loading indicator each time a page
 * finishes loading.
 */
package de.galdebex.app.px.ijavgw.module.youtube;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.galdebex.app.apptitan.utils.ProgressHelper;

class YoutubeWebViewClient extends WebViewClient {
  final YoutubeFragment fragment;

  YoutubeWebViewClient(YoutubeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    ProgressHelper.hideLoading();
  }
}
