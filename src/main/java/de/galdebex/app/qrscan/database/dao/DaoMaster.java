package de.galdebex.app.qrscan.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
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
        registerDaoClass(PreviewScanDao.class);
        // Each DAO must be registered here, or newSession cannot find its config.
        registerDaoClass(QrCodeScanDao.class);
        registerDaoClass(ModuleUpdatedAtDao.class);
    }
    
    public DaoSession newSession() {
        // db and daoConfigMap are the base master's database and DAO config map
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
