/*
 * Reads the versionName of the app's own package once at construction; if the lookup fails,
 * "0.0.0" is reported.
 */
package de.galdebex.lunamas.request.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {
    private PackageInfo packageInfo;

    public AppVersion(Context context) {
        try {
            // NameNotFoundException leaves packageInfo null, which getVersionName turns into the
            // fallback.
            this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public String getVersionName() {
        return this.packageInfo != null?this.packageInfo.versionName:"0.0.0";
    }
}
