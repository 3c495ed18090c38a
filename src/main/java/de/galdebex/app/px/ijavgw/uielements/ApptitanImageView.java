/*
 * Wraps an ImageView and a ProgressBar from an inflated layout and loads images into them with
 * Universal Image Loader, passing a listener that receives this view and the progress bar.
 * resolveUrl turns a stored path into a server file URL whose size variant depends on the scale
 * mode, and leaves external paths as given. loadImage and loadImageScaled both go through
 * resolveUrl; the scaled variant adds rounded corners and disk caching. Margins can be set from a
 * JSON object given in dp.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.apptitan.utils.ScreenMetrics;
import de.galdebex.lunamas.fileproxy.files.FileUrls;
import de.galdebex.lunamas.core.ServerConfig;

import org.json.JSONObject;

public class ApptitanImageView extends LinearLayout {

    /**
     * Held only for callers of getImageSrc and setImageSrc; loading uses the path passed to
     * loadImage instead.
     */
    private String imageSrc;
    private ProgressBar progressBar;
    private ImageView imageView;

    public ApptitanImageView( Context context ) {
        super( context );
        initView( context );
    }

    public ApptitanImageView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initView( context );
    }

    public ApptitanImageView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        initView( context );
    }

    private void initView( Context context ) {
        View view = LayoutInflater.from( context ).inflate( R.layout.apptitan_imageview_layout, this );
        progressBar = (ProgressBar) view.findViewById( R.id.apptitanimageview_progressbar );
        imageView = (ImageView) view.findViewById( R.id.apptitanimageview_imageview );
    }

    /**
     * Missing keys give a margin of 0. The new params are LinearLayout params with full width and
     * content height, so they replace any width and height set before.
     */
    public void applyMarginsJson( JSONObject json ) {

        int left = json.optInt( "left", 0 );
        int top = json.optInt( "top", 0 );
        int right = json.optInt( "right", 0 );
        int bottom = json.optInt( "bottom", 0 );

        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        params.setMargins( dpToPx( left ), dpToPx( top ), dpToPx( right ), dpToPx( bottom ) );
        setLayoutParams( params );
    }

    private int dpToPx( int dp ) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // At density 3, 8 dp gives 24 + 0.5 = 24.5, truncated to 24 px.
        return (int) (dp * scale + 0.5f);
    }

    public void loadImage( ImageLoader imageLoader, String path, ImageScaleMode scaleMode ) {

        String imageUrl = resolveUrl( path, scaleMode );
        imageLoader.displayImage( imageUrl, imageView, new ImageLoadListener( this, progressBar ) );
    }

    public void loadImageScaled( ImageLoader imageLoader, String path, ImageScaleMode scaleMode, float maxDpSize ) {

        String imageUrl = resolveUrl( path, scaleMode );

        // The density is taken from the application resources; maxDpSize converted to pixels
        // becomes the corner radius of RoundedBitmapDisplayer, so 8 dp at density 3 gives a 24 px
        // radius.
        Resources resources = ApptitanApplication.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = Math.round( metrics.density * maxDpSize );

        DisplayImageOptions scaledDisplayOptions;
        // Passing these options to displayImage means they are used for this call instead of the
        // loader's defaults, with only the displayer and disk caching set.
        scaledDisplayOptions = new DisplayImageOptions.Builder()
                .displayer( new RoundedBitmapDisplayer( px ))
                .cacheOnDisk( true )
                .build();

        imageLoader.displayImage( imageUrl, imageView, scaledDisplayOptions, new ImageLoadListener( this, progressBar ) );
    }

    public String resolveUrl( String path, ImageScaleMode scaleMode ) {

        ServerConfig serverConfig = ApptitanApplication.getInstance().getServerConfig();

        ScreenMetrics metrics = ApptitanApplication.getInstance().getScreenMetrics();

        // scaleMode must not be null, since switching on a null enum throws NullPointerException.
        switch( scaleMode ) {

            // THUMBNAIL and SCALE_TO_WIDTH take their size from the screen metrics, while
            // SCALE_TO_FIT and any unlisted mode request the "photo" variant.
            case THUMBNAIL:
                path = FileUrls.buildUrlWithPath( serverConfig, path, metrics.getThumbnailSize() );
                break;

            case SCALE_TO_FIT:
                path = FileUrls.buildUrlWithPath( serverConfig, path, "photo" );
                break;

            case SCALE_TO_WIDTH:
                path = FileUrls.buildUrlWithPath( serverConfig, path, metrics.getWidthBucket() );
                break;

            case EXTERNAL:
                // Do nothing, just use the given path as is
                break;

            default:
                path = FileUrls.buildUrlWithPath( serverConfig, path, "photo" );
                break;
        }

        return path;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc( String imageSrc ) {
        this.imageSrc = imageSrc;
    }

    public void setImageResource( int resId ) {
        imageView.setImageResource( resId );
    }
}
