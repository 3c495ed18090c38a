package de.galdebex.app.qrscan.database.dao;

import de.a.a.g;

/**
 * Properties of entity QrCodeScan.
 * */
public class QrCodeScanDao$Properties {

    /**
     * Positions 0 to 3 mirror the QR_CODE_SCAN columns; changing one without createTable breaks
     * reads.
     */
    public final static g id = new g(0, Long.class, "id", true, "_id");
    public final static g scanValue = new g(1, String.class, "scanValue", false, "SCAN_VALUE");
    public final static g scanDate = new g(2, Long.class, "scanDate", false, "SCAN_DATE");
    public final static g isFavorite = new g(3, Boolean.class, "isFavorite", false, "IS_FAVORITE");
}
