/*
 * Row of the PREVIEW_SCAN table: a scanned value, an app name, an icon path, a scan date held as a
 * Long, and a favorite flag, plus the generated key.
 */
package de.galdebex.app.qrscan.database.dao;

import de.galdebex.app.qrscan.database.Record;

public class PreviewScan implements Record {

    /**
     * Null until the row is inserted; PreviewScanDao then writes the assigned row ID back here.
     */
    private Long id;
    /**
     * The SCAN_VALUE column is UNIQUE, so inserting a second entity with the same value fails.
     */
    private String scanValue;
    private String appName;
    /**
     * Path of the scanned app's icon.
     */
    private String iconPath;
    private Long scanDate;
    /**
     * Nullable Boolean, so the flag can be true, false or unset; it is stored as 1, 0 or NULL.
     */
    private Boolean isFavorite;

    public PreviewScan() {
    }

    public PreviewScan(Long id, String scanValue, String appName, String iconPath, Long scanDate, Boolean isFavorite) {
        this.id = id;
        this.scanValue = scanValue;
        this.appName = appName;
        this.iconPath = iconPath;
        this.scanDate = scanDate;
        this.isFavorite = isFavorite;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScanValue() {
        return scanValue;
    }

    public void setScanValue(String scanValue) {
        this.scanValue = scanValue;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public Long getScanDate() {
        return scanDate;
    }

    public void setScanDate(Long scanDate) {
        this.scanDate = scanDate;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

}
