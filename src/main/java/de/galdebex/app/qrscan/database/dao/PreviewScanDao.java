package de.galdebex.app.qrscan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.a.a.a_2;

/** 
 * DAO for table "PREVIEW_SCAN".
*/
public class PreviewScanDao extends a_2 {

    public static final String TABLENAME = "PREVIEW_SCAN";

    // Untyped overrides of the base DAO, delegating to the typed methods below
    @Override
    public Object a(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKey((PreviewScan) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (PreviewScan) entity);
    }

    @Override
    public Object b(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object g(Object entity) {
        return getKey((PreviewScan) entity);
    }

    public PreviewScanDao(de.a.a.b.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCAN_VALUE is UNIQUE, so scanning the same value twice fails on a plain insert; column
        // order fixes the bind indexes 1 to 6 and cursor offsets 0 to 5.
        db.execSQL("CREATE TABLE " + constraint + "'PREVIEW_SCAN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCAN_VALUE' TEXT UNIQUE ," + // 1: scanValue
                "'APP_NAME' TEXT," + // 2: appName
                "'ICON_PATH' TEXT," + // 3: iconPath
                "'SCAN_DATE' INTEGER," + // 4: scanDate
                "'IS_FAVORITE' INTEGER);"); // 5: isFavorite
    }

    protected void bindValues(SQLiteStatement stmt, PreviewScan entity) {
        // Needed because null fields are skipped, and stale bindings from an earlier entity would
        // leak into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound on new entities so SQLite picks the autoincrement id.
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
            // scanDate is kept as a raw long here, not a Date, unlike LAST_UPDATE in the module
            // table.
            stmt.bindLong(5, scanDate);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            // true becomes 1 and false 0; null stays unbound and is stored as NULL.
            stmt.bindLong(6, isFavorite ? 1L: 0L);
        }
    }

    // Entities of this table can be updated
    @Override
    protected boolean i() {
        return true;
    }
    
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public PreviewScan readEntity(Cursor cursor, int offset) {
        // Argument order must match the constructor and the column order, with offset shifting
        // every index by the same amount.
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
    
    protected Long updateKey(PreviewScan entity, long rowId) {
        // Copies the new row id into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(PreviewScan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
