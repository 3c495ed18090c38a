/*
 * Captures the current activity's display metrics once at construction and maps them to name
 * fragments for image variants: a thumbnail size from the density and a width bucket from the
 * pixel size.
 */
package de.galdebex.app.apptitan.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import de.galdebex.app.px.ijavgw.ApptitanApplication;

public class ScreenMetrics {
    private int densityDpi;
    private int heightPixels;
    private int widthPixels;

    private ApptitanApplication app;

    public ScreenMetrics(ApptitanApplication application) {
        this.app = application;

        DisplayMetrics metrics = new DisplayMetrics();
        // The application must have a current activity here, since its window manager supplies the
        // metrics.
        Activity activity = app.getCurrentActivity();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics( metrics );

        this.densityDpi = metrics.densityDpi;
        this.heightPixels = metrics.heightPixels;
        this.widthPixels = metrics.widthPixels;
    }

    public String getThumbnailSize() {
        // Densities other than low, medium and high, such as extra-high, fall back to the large
        // thumbnail.
        if (this.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            return "thumbnail_large";
        } else if (this.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            return "thumbnail_medium";
        } else if (this.densityDpi == DisplayMetrics.DENSITY_LOW) { // DENSITY_LOW: 120
            return "thumbnail_small";
        } else {
            return "thumbnail_large";
        }
    }

    public String getWidthBucket() {
        String bucket;
        int orientation = app.getResources().getConfiguration().orientation;
        // The orientation is read at each call but the pixel sizes are the construction-time
        // snapshot; portrait picks widthPixels and any other orientation heightPixels.
        int width = (orientation == Configuration.ORIENTATION_PORTRAIT) ? this.widthPixels : this.heightPixels;

        // Bounds are inclusive and the smallest fitting bucket wins, so 640 gives w640, 720 gives
        // w960 and anything over 1920 stays w1920.
        if (width <= 320) {
            bucket = "w320";
        }
        else if (width <= 640) {
            bucket = "w640";
        }
        else if (width <= 960) {
            bucket = "w960";
        }
        else if (width <= 1280) {
            bucket = "w1280";
        }
        else if (width <= 1600) {
            bucket = "w1600";
        }
        else if (width <= 1920) {
            bucket = "w1920";
        }
        else {
            bucket = "w1920";
        }

        return bucket;
    }
}
