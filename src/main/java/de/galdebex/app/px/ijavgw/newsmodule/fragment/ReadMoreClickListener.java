/*
 * Opens the article link stored in NewsDetailFragment.url through its IntentHelper, using the
 * application's current activity.
 */
package de.galdebex.app.px.ijavgw.newsmodule.fragment;

import android.view.View;

class ReadMoreClickListener implements View.OnClickListener {

    final NewsDetailFragment fragment;

    ReadMoreClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intentHelper.openUrl(fragment.app.getCurrentActivity(), fragment.url);
    }

}
