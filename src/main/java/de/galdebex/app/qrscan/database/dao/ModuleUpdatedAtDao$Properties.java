package de.galdebex.app.qrscan.database.dao;

import de.a.a.g;

import java.util.Date;

/**
 * Properties of entity ModuleUpdatedAt.
*/
public class ModuleUpdatedAtDao$Properties {

    /**
     * Index, type and column name must stay in step with createTable; true marks the primary key.
     */
    public final static g id = new g(0, Long.class, "id", true, "_id");
    public final static g fileUuid = new g(1, String.class, "fileUuid", false, "FILE_UUID");
    public final static g lastUpdate = new g(2, Date.class, "lastUpdate", false, "LAST_UPDATE");
    public final static g isNeeded = new g(3, Boolean.class, "isNeeded", false, "IS_NEEDED");
}
