/*
 * Completes a share after the page image has downloaded by handing the bitmap to
 * IntentHelper.share, together with the page's host activity and two null arguments. A failed or
 * cancelled load keeps the default listener behaviour, so no share starts.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.apptitan.utils.IntentHelper;

class ShareImageLoadListener extends SimpleImageLoadingListener {
    final ShareButtonClickListener parent;

    ShareImageLoadListener(ShareButtonClickListener shareButtonClickListener) {
        this.parent = shareButtonClickListener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        new IntentHelper().share((MainActivity) parent.page.getActivity(), loadedImage, null, null);
    }
}
