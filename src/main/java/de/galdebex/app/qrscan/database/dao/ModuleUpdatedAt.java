/*
 * Row of the MODULE_UPDATED_AT table: a file UUID, a last update date and a needed flag, plus the
 * generated key.
 */
package de.galdebex.app.qrscan.database.dao;

import de.galdebex.app.qrscan.database.Record;

import java.util.Date;

public class ModuleUpdatedAt implements Record {

    /**
     * Null until the row is inserted; the DAO then writes the assigned row ID back here.
     */
    private Long id;
    private String fileUuid;
    private Date lastUpdate;
    /**
     * Nullable Boolean, so a row can hold true, false or no value at all.
     */
    private Boolean isNeeded;

    public ModuleUpdatedAt() {
    }

    public ModuleUpdatedAt(Long id, String fileUuid, Date lastUpdate, Boolean isNeeded) {
        this.id = id;
        this.fileUuid = fileUuid;
        this.lastUpdate = lastUpdate;
        this.isNeeded = isNeeded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Boolean getIsNeeded() {
        return isNeeded;
    }

    public void setIsNeeded(Boolean isNeeded) {
        this.isNeeded = isNeeded;
    }

}
