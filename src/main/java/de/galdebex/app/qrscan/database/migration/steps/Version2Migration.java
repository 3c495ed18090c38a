/*
 * Step from schema version 1 to 2: it runs the base class upgrade with the old version and reports
 * 2 as the version reached. It returns no following step, so a chain ends here.
 */
package de.galdebex.app.qrscan.database.migration.steps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.galdebex.app.qrscan.database.migration.Migration;

public class Version2Migration extends MigrationBase {
    public Version2Migration () {
        super();
    }

    @Override
    public int migrate(Context context, SQLiteDatabase database, int oldVersion) {
        super.upgrade(context, database, oldVersion);

        return this.getToVersion();

    }

    @Override
    public int getFromVersion() {
        return 1;
    }

    public int getToVersion() {
        return 2;
    }

    @Override
    public Migration getNextMigration() {
        return null;
    }
}
