package de.galdebex.app.qrscan.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.a.a.c_2;

import java.util.Map;

public class DaoSession extends c_2 {

    private final de.a.a.b.a previewScanIdentity;
    private final de.a.a.b.a qrCodeScanIdentity;
    private final de.a.a.b.a moduleUpdatedAtIdentity;

    private final PreviewScanDao previewScanDao;
    private final QrCodeScanDao qrCodeScanDao;
    private final ModuleUpdatedAtDao moduleUpdatedAtDao;

    /**
     * Each DAO gets a copy of its registered config with the given identity scope type applied.
     */
    public DaoSession(SQLiteDatabase db, de.a.a.a.d type, Map daoConfigMap) {
        super(db);

        // Throws if the DAO class was not registered in the master's config map.
        previewScanIdentity = ((de.a.a.b.a) daoConfigMap.get(PreviewScanDao.class)).a();
        previewScanIdentity.a(type);

        qrCodeScanIdentity = ((de.a.a.b.a) daoConfigMap.get(QrCodeScanDao.class)).a();
        qrCodeScanIdentity.a(type);

        moduleUpdatedAtIdentity = ((de.a.a.b.a) daoConfigMap.get(ModuleUpdatedAtDao.class)).a();
        moduleUpdatedAtIdentity.a(type);

        // DAOs are created only after their configs carry the scope type, so they use it from the
        // start.
        previewScanDao = new PreviewScanDao(previewScanIdentity, this);
        qrCodeScanDao = new QrCodeScanDao(qrCodeScanIdentity, this);
        moduleUpdatedAtDao = new ModuleUpdatedAtDao(moduleUpdatedAtIdentity, this);

        // Registers each entity class with its DAO
        a(PreviewScan.class, previewScanDao);
        // Lets the session find the DAO for a given entity class.
        a(QrCodeScan.class, qrCodeScanDao);
        a(ModuleUpdatedAt.class, moduleUpdatedAtDao);
    }

    public PreviewScanDao getPreviewScanDao() {
        return previewScanDao;
    }

    public QrCodeScanDao getQrCodeScanDao() {
        return qrCodeScanDao;
    }

    public ModuleUpdatedAtDao getModuleUpdatedAtDao() {
        return moduleUpdatedAtDao;
    }

}
