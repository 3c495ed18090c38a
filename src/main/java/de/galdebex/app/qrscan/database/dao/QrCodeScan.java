/*
 * Row of the QR_CODE_SCAN table: a scanned value, a scan date held as a Long, a favorite flag and
 * the generated key.
 */
package de.galdebex.app.qrscan.database.dao;

import de.galdebex.app.qrscan.database.Record;

public class QrCodeScan implements Record {

    /**
     * Null until inserted; the DAO sets it to the row ID SQLite assigns.
     */
    private Long id;
    /**
     * SCAN_VALUE is UNIQUE in the table, so a duplicate value cannot be inserted twice.
     */
    private String scanValue;
    private Long scanDate;
    private Boolean isFavorite;

    public QrCodeScan() {
    }

    public QrCodeScan(Long id, String scanValue, Long scanDate, Boolean isFavorite) {
        this.id = id;
        this.scanValue = scanValue;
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
