/*
 * Maps ModuleUpdatedAt objects to and from the MODULE_UPDATED_AT table for greenDAO's AbstractDao.
 * It creates the table, binds entity fields into statements, rebuilds entities from cursor rows
 * and copies the generated key into the entity after an insert. The bind positions 1 to 4, the
 * cursor columns offset + 0 to 3 and the Properties ordinals 0 to 3 all follow the CREATE TABLE
 * column order, so a column change must be made in all of them.
 */
package de.galdebex.app.qrscan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "MODULE_UPDATED_AT".
*/
public class ModuleUpdatedAtDao extends AbstractDao<ModuleUpdatedAt, Long> {

    public static final String TABLENAME = "MODULE_UPDATED_AT";

    public static class Properties {

        /**
         * Ordinals match the table's column order; id is flagged as the primary key and maps to
         * the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property fileUuid = new Property(1, String.class, "fileUuid", false, "FILE_UUID");
        public final static Property lastUpdate = new Property(2, Date.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property isNeeded = new Property(3, Boolean.class, "isNeeded", false, "IS_NEEDED");
    }

    public ModuleUpdatedAtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without ifNotExists, running this on a database that already has the table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_UUID is UNIQUE, so inserting a second row with the same UUID fails; SQLite still
        // lets several rows hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "'MODULE_UPDATED_AT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FILE_UUID' TEXT UNIQUE ," + // 1: fileUuid
                "'LAST_UPDATE' INTEGER," + // 2: lastUpdate
                "'IS_NEEDED' INTEGER);"); // 3: isNeeded
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ModuleUpdatedAt entity) {
        // Clearing first means every null field skipped below is bound as NULL rather than keeping
        // a value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String fileUuid = entity.getFileUuid();
        if (fileUuid != null) {
            stmt.bindString(2, fileUuid);
        }
 
        Date lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            // Dates are stored as epoch milliseconds; readEntity turns them back with new
            // Date(long).
            stmt.bindLong(3, lastUpdate.getTime());
        }
 
        Boolean isNeeded = entity.getIsNeeded();
        if (isNeeded != null) {
            // Booleans are stored as 1 or 0 and read back with getShort != 0, so true becomes 1
            // and then true again.
            stmt.bindLong(4, isNeeded ? 1L: 0L);
        }
    }

    // Entities of this table can be updated
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 0 the key
        // is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ModuleUpdatedAt readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field rather than 0
        // or false.
        ModuleUpdatedAt entity = new ModuleUpdatedAt(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileUuid
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // lastUpdate
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isNeeded
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, ModuleUpdatedAt entity, int offset) {
        // Fills an existing instance column by column in the same way, instead of allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastUpdate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setIsNeeded(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }
    
    @Override
    protected Long updateKeyAfterInsert(ModuleUpdatedAt entity, long rowId) {
        // Stores the row ID SQLite assigned, for example 7, in the entity so that later updates
        // and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ModuleUpdatedAt entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
