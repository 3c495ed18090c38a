/*
 * Shows a YouTube page inside a WebView for one navigation item. newInstance stores the title and
 * the item JSON as strings in the arguments, onCreate parses them back, and onCreateView loads the
 * mobile YouTube site with the item's "parameter" appended, or a fixed message when that value is
 * empty. The loading indicator shown in onCreateView is hidden by YoutubeWebViewClient when a page
 * finishes, or straight away for the message.
 */
package de.galdebex.app.px.ijavgw.module.youtube;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeFragment extends Fragment {

  private ApptitanApplication application;

  private JSONObject item;

  private WebView webView;

  private String title;

  public static YoutubeFragment newInstance(String fragTitle, JSONObject jsonObject) {
    YoutubeFragment fragment = new YoutubeFragment();

    Bundle bundle = new Bundle();
    bundle.putString("fragTitle", fragTitle);
    // The JSON travels as a string because a Bundle cannot hold a JSONObject; jsonObject must not
    // be null here.
    bundle.putString("itemJsonObject", jsonObject.toString());
    fragment.setArguments(bundle);

    return fragment;

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      Bundle args = getArguments();
      String jsonObjectString = args.getString("itemJsonObject");
      try {
        item = new JSONObject(jsonObjectString);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      title = args.getString("fragTitle");
    }

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Called only after setHasOptionsMenu, which onCreateView calls just for a non-empty
    // parameter.
    inflater.inflate(R.menu.main, menu);

    MenuItem reloadItem = menu.findItem(R.id.action_module_web_reload);
    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FontAwesome.otf");
    IconDrawable iconDrawable = new IconDrawable(getActivity());
    // The icon is a glyph drawn as text in the FontAwesome font loaded from the app's assets.
    iconDrawable.setText("\uf015");
    iconDrawable.setTextSize(32.0F);
    iconDrawable.setTextColor(Color.WHITE);
    iconDrawable.setTypeface(font);
    reloadItem.setIcon(iconDrawable);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_module_web_reload:
        // Shows the indicator again because the reload leads to a new onPageFinished, which hides
        // it.
        ProgressHelper.showLoading(getActivity());
        webView.reload();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_web, container, false);

    application = ApptitanApplication.getInstance();

    ProgressHelper.showLoading(application.getCurrentActivity());

    // optString returns a string even when the key is missing, so a missing parameter reaches
    // isNotEmpty instead of throwing.
    String parameter = item.optString("parameter");
    webView = (WebView) rootView.findViewById(R.id.web_module_webview);

    if (application.isNotEmpty(parameter)) {
      setHasOptionsMenu(true);

      // This client hides the loading indicator once a page finishes loading.
      webView.setWebViewClient(new YoutubeWebViewClient(this));
      webView.setWebChromeClient(new WebChromeClient());

      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl("https://m.youtube.com/" + parameter);
    } else {

      String errorHTML = getActivity().getResources().getString(R.string.apptitan_empty_view_title);
      // A null encoding makes loadData treat the text as URL-encoded rather than base64.
      webView.loadData(errorHTML, "text/html", null);
      // Hidden here directly because no custom client was set for this load.
      ProgressHelper.hideLoading();
    }
    
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    ((MainActivity)getActivity()).getSupportActionBar().setTitle(title);
    // Resumes what onPause stopped when the fragment comes back.
    callWebViewMethod("onResume");
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses the WebView's extra processing while the fragment is not in the foreground.
    callWebViewMethod("onPause");
  }

  /**
   * Call webView function via reflection.
   * 
   * @param methodName
   *            name of the no-argument WebView method to invoke
   */
  private void callWebViewMethod(String methodName) {

    if (webView != null) {

      try {
        // getMethod finds only public no-argument methods with that name; a missing method or
        // failed call is logged, not thrown, so the fragment keeps running.
        Method method = WebView.class.getMethod(methodName);
        method.invoke(webView);
      } catch (NoSuchMethodException e) {
        Log.d("YoutubeModule", "No such method: " + methodName + e);
      } catch (IllegalAccessException e) {
        Log.d("YoutubeModule", "Illegal Access: " + methodName + e);
      } catch (InvocationTargetException e) {
        Log.d("YoutubeModule", "Invocation Target Exception: " + methodName + e);
      }
    }
  }
}
