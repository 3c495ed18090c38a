package de.galdebex.app.px.ijavgw.newsmodule.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final NewsDetailFragment fragment;

    ShareClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareHelper.openUrl(fragment.app.getCurrentActivity(), fragment.url);
    }

}
