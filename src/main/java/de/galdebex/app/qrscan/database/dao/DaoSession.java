/*
 * Builds one working session over a database. For each of the three tables, it copies the DAO
 * config from the master's map, gives the copy an identity scope of the requested type, and wraps
 * it in a DAO bound to this session. It then registers that DAO under its entity class. Callers
 * reach the tables through the three getters, which always return the same DAO instances for this
 * session.
 */
package de.galdebex.app.qrscan.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig previewScanDaoConfig;
    private final DaoConfig qrCodeScanDaoConfig;
    private final DaoConfig moduleUpdatedAtDaoConfig;

    private final PreviewScanDao previewScanDao;
    private final QrCodeScanDao qrCodeScanDao;
    private final ModuleUpdatedAtDao moduleUpdatedAtDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map daoConfigMap) {
        super(db);

        // Cloning puts the identity scope set on the next line on this session's own copy, not on
        // the shared map entry. If the map has no entry for the class, get returns null and this
        // line throws a NullPointerException.
        previewScanDaoConfig = ((DaoConfig) daoConfigMap.get(PreviewScanDao.class)).clone();
        previewScanDaoConfig.initIdentityScope(type);

        qrCodeScanDaoConfig = ((DaoConfig) daoConfigMap.get(QrCodeScanDao.class)).clone();
        qrCodeScanDaoConfig.initIdentityScope(type);

        moduleUpdatedAtDaoConfig = ((DaoConfig) daoConfigMap.get(ModuleUpdatedAtDao.class)).clone();
        moduleUpdatedAtDaoConfig.initIdentityScope(type);

        previewScanDao = new PreviewScanDao(previewScanDaoConfig, this);
        qrCodeScanDao = new QrCodeScanDao(qrCodeScanDaoConfig, this);
        moduleUpdatedAtDao = new ModuleUpdatedAtDao(moduleUpdatedAtDaoConfig, this);

        // Registers each entity class with its DAO
        registerDao(PreviewScan.class, previewScanDao);
        registerDao(QrCodeScan.class, qrCodeScanDao);
        registerDao(ModuleUpdatedAt.class, moduleUpdatedAtDao);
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
