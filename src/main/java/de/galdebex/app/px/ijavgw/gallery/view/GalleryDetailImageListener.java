/*
 * An image loader callback that writes the finished bitmap of the clicked image into the owning
 * GalleryDetailFragment's image field; all other loading events keep the default handling.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GalleryDetailImageListener extends SimpleImageLoadingListener {
    final GalleryDetailFragment fragment;

    GalleryDetailImageListener(GalleryDetailFragment galleryDetailFragment) {
        fragment = galleryDetailFragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.image = loadedImage;
    }



}
