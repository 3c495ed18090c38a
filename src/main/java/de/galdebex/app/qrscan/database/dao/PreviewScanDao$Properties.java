package de.galdebex.app.qrscan.database.dao;

import de.a.a.g;

/**
 * Properties of entity PreviewScan.
*/
public class PreviewScanDao$Properties {

    /**
     * Field positions 0 to 5 must match the PREVIEW_SCAN column order; only id is flagged as the
     * key column.
     */
    public final static g id = new g(0, Long.class, "id", true, "_id");
    public final static g scanValue = new g(1, String.class, "scanValue", false, "SCAN_VALUE");
    public final static g appName = new g(2, String.class, "appName", false, "APP_NAME");
    public final static g iconPath = new g(3, String.class, "iconPath", false, "ICON_PATH");
    public final static g scanDate = new g(4, Long.class, "scanDate", false, "SCAN_DATE");
    public final static g isFavorite = new g(5, Boolean.class, "isFavorite", false, "IS_FAVORITE");
}
