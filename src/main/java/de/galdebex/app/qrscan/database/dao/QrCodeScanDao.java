/*
 * Maps QrCodeScan objects to and from the QR_CODE_SCAN table for greenDAO's AbstractDao. It
 * creates the four-column table, binds entity fields into statements, rebuilds or refills entities
 * from cursor rows and copies the generated key back after an insert. Bind positions 1 to 4,
 * cursor columns offset + 0 to 3 and the Properties ordinals 0 to 3 all follow the CREATE TABLE
 * column order and must change together.
 */
package de.galdebex.app.qrscan.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QR_CODE_SCAN".
*/
public class QrCodeScanDao extends AbstractDao<QrCodeScan, Long> {

    public static final String TABLENAME = "QR_CODE_SCAN";

    public static class Properties {

        /**
         * Each ordinal is the column's position in QR_CODE_SCAN; id is the primary key stored in
         * _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property scanValue = new Property(1, String.class, "scanValue", false, "SCAN_VALUE");
        public final static Property scanDate = new Property(2, Long.class, "scanDate", false, "SCAN_DATE");
        public final static Property isFavorite = new Property(3, Boolean.class, "isFavorite", false, "IS_FAVORITE");
    }

    public QrCodeScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without ifNotExists, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCAN_VALUE is UNIQUE, so inserting the same scanned value twice fails on the second row.
        db.execSQL("CREATE TABLE " + constraint + "'QR_CODE_SCAN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCAN_VALUE' TEXT UNIQUE ," + // 1: scanValue
                "'SCAN_DATE' INTEGER," + // 2: scanDate
                "'IS_FAVORITE' INTEGER);"); // 3: isFavorite
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, QrCodeScan entity) {
        // Clearing first binds every skipped null field as NULL, not as a value from a previous
        // use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite assign the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String scanValue = entity.getScanValue();
        if (scanValue != null) {
            stmt.bindString(2, scanValue);
        }
 
        Long scanDate = entity.getScanDate();
        if (scanDate != null) {
            stmt.bindLong(3, scanDate);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            // true is stored as 1 and false as 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(4, isFavorite ? 1L: 0L);
        }
    }

    // Entities of this table can be updated
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QrCodeScan readEntity(Cursor cursor, int offset) {
        // isNull checks keep SQL NULL as null fields instead of 0 or false.
        QrCodeScan entity = new QrCodeScan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // scanValue
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // scanDate
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isFavorite
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, QrCodeScan entity, int offset) {
        // Refills a caller-supplied entity with the same column mapping as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScanValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScanDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsFavorite(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }
    
    @Override
    protected Long updateKeyAfterInsert(QrCodeScan entity, long rowId) {
        // Copies the inserted row's ID, for example 3, into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QrCodeScan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
