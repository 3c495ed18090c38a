/*
 * One schema migration step: migrate runs it and returns a version; getNextMigration gives the
 * following step or null.
 */
package de.galdebex.app.qrscan.database.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface Migration {
    int migrate(Context context, SQLiteDatabase database, int oldVersion);

    int getFromVersion();

    Migration getNextMigration();
}
