/*
 * Handles the share button on a gallery page. It builds the full URL of the page's image from the
 * server config and imageSrc, then downloads the image with the given ImageLoader. The share
 * itself is left to ShareImageLoadListener once the bitmap is ready.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.lunamas.fileproxy.files.FileUrls;

class ShareButtonClickListener implements View.OnClickListener {
    final GalleryPageFragment page;
    final ImageLoader imageLoader;

    ShareButtonClickListener(GalleryPageFragment galleryPageFragment, ImageLoader loader) {
        page = galleryPageFragment;
        imageLoader = loader;
    }

    @Override
    public void onClick(View view) {
        String url = FileUrls.buildUrl(ApptitanApplication.getInstance().getServerConfig(), page.imageSrc);
        imageLoader.loadImage(url, new ShareImageLoadListener(this));
    }
}
