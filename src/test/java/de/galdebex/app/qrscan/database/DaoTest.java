/*
 * Opens a named database through DatabaseHelper and wraps it in a DaoSession, then checks the
 * generated DAOs for QR scans, preview scans and module update dates. Each test uses its own file
 * name, so rows never carry over between tests. The tests cover ordering by scan date, replacing
 * rows on a repeated scan value, filtering favorites, deleting, null and Date columns read back as
 * written, and opening a version 1 file that lacks the newer tables.
 */
package de.galdebex.app.qrscan.database;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import de.galdebex.app.qrscan.database.dao.DaoMaster;
import de.galdebex.app.qrscan.database.dao.DaoSession;
import de.galdebex.app.qrscan.database.dao.ModuleUpdatedAt;
import de.galdebex.app.qrscan.database.dao.ModuleUpdatedAtDao;
import de.galdebex.app.qrscan.database.dao.PreviewScan;
import de.galdebex.app.qrscan.database.dao.PreviewScanDao;
import de.galdebex.app.qrscan.database.dao.QrCodeScan;
import de.galdebex.app.qrscan.database.dao.QrCodeScanDao;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    /**
     * getWritableDatabase lets DatabaseHelper create or upgrade the file before DaoMaster builds
     * the session on it.
     */
    private DaoSession open(String name) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), name, null).getWritableDatabase();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void scansComeBackNewestFirstAndFilterAndDelete() {
        QrCodeScanDao dao = open("scans.db").getQrCodeScanDao();
        // A null id lets the database assign the key.
        dao.insertOrReplaceInTx(new QrCodeScan[]{new QrCodeScan(null, "old", 1000L, true)});
        dao.insertOrReplaceInTx(new QrCodeScan[]{new QrCodeScan(null, "new", 2000L, false)});
        // scanning the same value again replaces its row instead of failing on SCAN_VALUE UNIQUE
        dao.insertOrReplaceInTx(new QrCodeScan[]{new QrCodeScan(null, "old", 3000L, false)});

        // Two rows remain, because the second "old" replaced the first. Ordered by scanDate
        // descending, "old" (3000) comes before "new" (2000).
        List<QrCodeScan> all = dao.queryBuilder().orderDesc(QrCodeScanDao.Properties.scanDate).build().list();
        assertEquals(2, all.size());
        assertEquals("old", all.get(0).getScanValue());
        assertEquals(Long.valueOf(3000L), all.get(0).getScanDate());
        assertEquals("new", all.get(1).getScanValue());

        // The row read back carries its key, so insertOrReplace updates it in place instead of
        // adding a third row.
        QrCodeScan starred = all.get(1);
        starred.setIsFavorite(true);
        dao.insertOrReplace(starred);
        List<QrCodeScan> favorites = dao.queryBuilder().where(QrCodeScanDao.Properties.isFavorite.eq(true))
                .orderDesc(QrCodeScanDao.Properties.scanDate).build().list();
        assertEquals(1, favorites.size());
        assertEquals("new", favorites.get(0).getScanValue());

        dao.delete(starred);
        // Deleting by that key leaves only the "old" row.
        assertEquals(1, dao.queryBuilder().build().list().size());
    }

    @Test
    public void previewScanAndModuleDatesReadBackWhatWasBound() {
        DaoSession session = open("preview.db");
        PreviewScanDao previews = session.getPreviewScanDao();
        // The null icon path checks that a missing value is read back as null, not as an empty
        // string.
        previews.insertOrReplace(new PreviewScan(null, "code-1", "Demo", null, 5L, false));
        PreviewScan read = previews.queryBuilder().orderDesc(PreviewScanDao.Properties.scanDate).build().list().get(0);
        assertEquals("code-1", read.getScanValue());
        assertEquals("Demo", read.getAppName());
        assertNull(read.getIconPath());
        assertEquals(Boolean.FALSE, read.getIsFavorite());

        ModuleUpdatedAtDao modules = session.getModuleUpdatedAtDao();
        ModuleUpdatedAt entry = new ModuleUpdatedAt();
        entry.setFileUuid("faq-1");
        entry.setLastUpdate(new Date(123456789L));
        modules.insertOrReplace(entry);
        // unique yields the single matching row, and null when none matches, as the "other" lookup
        // asserts.
        ModuleUpdatedAt found = modules.queryBuilder().where(ModuleUpdatedAtDao.Properties.fileUuid.eq("faq-1")).unique();
        assertEquals(new Date(123456789L), found.getLastUpdate());
        assertNull(modules.queryBuilder().where(ModuleUpdatedAtDao.Properties.fileUuid.eq("other")).unique());
    }

    @Test
    public void version1FileGainsTheNewTablesOnOpen() {
        // Builds a file with only the scan table and user_version 1. The later open makes
        // DatabaseHelper upgrade it, and without the new preview table the insert below would
        // fail.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("old.db").getPath();
        new java.io.File(path).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        QrCodeScanDao.createTable(old, false);
        old.setVersion(1);
        old.close();

        DaoSession session = open("old.db");
        session.getPreviewScanDao().insertOrReplace(new PreviewScan(null, "x", "App", "icon", 1L, true));
        assertTrue(session.getPreviewScanDao().queryBuilder().build().list().get(0).getIsFavorite());
    }
}
