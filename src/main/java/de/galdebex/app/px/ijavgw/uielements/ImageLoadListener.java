package de.galdebex.app.px.ijavgw.uielements;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the image view's progress bar while its image loads and hides it once loading has ended,
 * whether it succeeded, failed or was cancelled.
 */
class ImageLoadListener implements ImageLoadingListener {
    final ApptitanImageView imageView;
    final ProgressBar progressBar;

    ImageLoadListener( ApptitanImageView imageView, ProgressBar progressBar ) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted( String imageUri, View view ) {
        // The bar is shown as soon as a load starts, and any earlier state is overwritten.
        progressBar.setVisibility( View.VISIBLE );
    }

    @Override
    public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
        // Every end state (failed, complete, cancelled) hides the bar. GONE also releases the
        // space it took up.
        progressBar.setVisibility( View.GONE );
    }

    @Override
    public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
        // This hides the bar on success as well.
        progressBar.setVisibility( View.GONE );
    }

    @Override
    public void onLoadingCancelled( String imageUri, View view ) {
        progressBar.setVisibility( View.GONE );
    }
}
