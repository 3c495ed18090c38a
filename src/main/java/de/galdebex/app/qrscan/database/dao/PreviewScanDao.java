/*
 * Maps PreviewScan objects to and from the PREVIEW_SCAN table for greenDAO's AbstractDao.
 * createTable builds the six-column table and bindValues fills insert and update statements from
 * an entity. The two readEntity methods rebuild or refill an entity from a cursor row, and
 * updateKeyAfterInsert copies the generated key back. Bind positions 1 to 6, cursor columns offset
 * + 0 to 5 and the Properties ordinals 0 to 5 all follow the CREATE TABLE column order, so adding,
 * removing or reordering a column means changing every one of them together.
 */
package de.galdebex.app.qrscan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PREVIEW_SCAN".
*/
public class PreviewScanDao extends AbstractDao<PreviewScan, Long> {

    public static final String TABLENAME = "PREVIEW_SCAN";

    public static class Properties {

        /**
         * Ordinal, Java type, field name, primary-key flag and column name; the ordinal equals the
         * column's position in the table.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property scanValue = new Property(1, String.class, "scanValue", false, "SCAN_VALUE");
        public final static Property appName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property iconPath = new Property(3, String.class, "iconPath", false, "ICON_PATH");
        public final static Property scanDate = new Property(4, Long.class, "scanDate", false, "SCAN_DATE");
        public final static Property isFavorite = new Property(5, Boolean.class, "isFavorite", false, "IS_FAVORITE");
    }

    public PreviewScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this when PREVIEW_SCAN already exists makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCAN_VALUE is UNIQUE, so saving two previews with the same scanned value fails on the
        // second insert, while multiple NULL values are allowed by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'PREVIEW_SCAN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCAN_VALUE' TEXT UNIQUE ," + // 1: scanValue
                "'APP_NAME' TEXT," + // 2: appName
                "'ICON_PATH' TEXT," + // 3: iconPath
                "'SCAN_DATE' INTEGER," + // 4: scanDate
                "'IS_FAVORITE' INTEGER);"); // 5: isFavorite
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PreviewScan entity) {
        // Clearing first makes each null field skipped below go in as NULL instead of a value left
        // from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id lets SQLite pick the next AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        String scanValue = entity.getScanValue();
        if (scanValue != null) {
            stmt.bindString(2, scanValue);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(4, iconPath);
        }
 
        Long scanDate = entity.getScanDate();
        if (scanDate != null) {
            // scanDate is stored as whatever Long the entity holds; no conversion is done here or
            // on read.
            stmt.bindLong(5, scanDate);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            // Stored as 1 or 0; reading back uses getShort != 0, so a stored 0 gives false and 1
            // gives true.
            stmt.bindLong(6, isFavorite ? 1L: 0L);
        }
    }

    // Entities of this table can be updated
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PreviewScan readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into a null field, so an unset favorite flag stays null
        // rather than becoming false.
        PreviewScan entity = new PreviewScan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // scanValue
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconPath
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // scanDate
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // isFavorite
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, PreviewScan entity, int offset) {
        // Same column mapping as the method above, writing into a caller-supplied entity through
        // its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScanValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScanDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsFavorite(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }
    
    @Override
    protected Long updateKeyAfterInsert(PreviewScan entity, long rowId) {
        // Writes the row ID from the insert, for example 12, into the entity so it now matches its
        // stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PreviewScan entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
