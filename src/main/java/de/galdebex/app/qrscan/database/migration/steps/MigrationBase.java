package de.galdebex.app.qrscan.database.migration.steps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.galdebex.app.qrscan.database.dao.DaoMaster;
import de.galdebex.app.qrscan.database.migration.Migration;

/**
 * Common upgrade step: creates the tables that an older database file lacks.
 */
public abstract class MigrationBase implements Migration {

    protected void upgrade(Context context, SQLiteDatabase database, int oldVersion) {
        // Passing true leaves existing tables and their rows as they are; only missing tables are
        // created.
        DaoMaster.createAllTables(database, true);
    }
}
