/*
 * Picks the app's files or cache directory, preferring external storage when it is mounted and
 * falling back to internal storage whenever no external directory can be obtained. Below API level
 * 8 the external path is built by hand and created on demand; from level 8 on the platform
 * supplies it. copyFile delegates to Apache Commons IO.
 */
package de.galdebex.lunamas.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Storage utilities to find best available target dir.
 */
public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();

    /**
     * Only static helpers, so no instances.
     */
    private StorageUtils() {}

    public static File getFilesDirectory(Context context) {
        File baseDir = null;

        // External storage is tried only while mounted; otherwise baseDir stays null and the
        // internal fallback applies.
        if (isExternalStorageMounted()) {
            baseDir = createExternalFilesDir(context);
        }

        // Covers both an unmounted card and an external directory that could not be obtained.
        if (baseDir == null) {
            baseDir = internalFilesDir(context);
        }

        return baseDir;
    }

    public static File getCacheDirectory(Context context) {
        File baseDir = null;

        if (isExternalStorageMounted()) {
            baseDir = createExternalCacheDir(context);
        }

        if (baseDir == null) {
            baseDir = internalCacheDir(context);
        }

        return baseDir;
    }

    @SuppressLint("NewApi")
    private static File createExternalFilesDir(Context context) {
        File baseDir = null;

        // Before API level 8 there is no getExternalFilesDir, so the per-package folder path is
        // assembled manually.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // store in Android/data/<package>/files below API level 8
            baseDir =
                new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/" + context.getPackageName() + "/files/");

            // An existing directory is used as is; if it cannot be created, null sends the caller
            // to internal storage.
            if (!baseDir.exists() && !baseDir.mkdirs()) {
                Log.w(TAG, "Unable to create external files directory");
                return null;
            }
        } else {
            // The platform may return null when external storage is unavailable, which the caller
            // handles the same way.
            baseDir = context.getExternalFilesDir(null);
        }

        return baseDir;
    }

    @SuppressLint("NewApi")
    private static File createExternalCacheDir(Context context) {
        File baseDir = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // store in Android/data/<package>/cache below API level 8
            baseDir =
                new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/" + context.getPackageName() + "/cache/");

            // Same create-or-fail rule as for the files directory; null here falls back to the
            // internal cache.
            if (!baseDir.exists() && !baseDir.mkdirs()) {
                Log.w(TAG, "Unable to create external cache directory");
                return null;
            }
        } else {
            // May also return null, leading to the internal cache directory.
            baseDir = context.getExternalCacheDir();
        }

        return baseDir;
    }

    private static File internalFilesDir(Context context) {
        return context.getFilesDir();
    }

    private static File internalCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static boolean isExternalStorageMounted() {
        // Only the fully mounted read-write state counts; a read-only mount is treated as
        // unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment
            .getExternalStorageState());
    }

    public static void copyFile(File src, File target)
        throws IOException {

        // Commons IO creates missing parent directories of the target and throws IOException when
        // the copy fails.
        FileUtils.copyFile(src, target);
    }
}
