package de.galdebex.app.qrscan.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.a.a.b_2;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends b_2 {
    /**
     * Creates every table; with ifNotExists false it throws if any table already exists.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PreviewScanDao.createTable(db, ifNotExists);
        QrCodeScanDao.createTable(db, ifNotExists);
        ModuleUpdatedAtDao.createTable(db, ifNotExists);
    }
    
    
    public DaoMaster(SQLiteDatabase db) {
        // Schema version 1 is passed to the base master.
        super(db, 1);
        // Registers the DAO classes with the base master
        a(PreviewScanDao.class);
        // Each DAO must be registered here, or newSession cannot find its config.
        a(QrCodeScanDao.class);
        a(ModuleUpdatedAtDao.class);
    }
    
    public DaoSession newSession() {
        // a and c are the base master's database and DAO config map
        return new DaoSession(a, de.a.a.a.d.Session, c);
    }
    
}
