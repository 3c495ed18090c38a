/*
 * Opens the app's SQLite database through OpenHelper and, on an upgrade, runs the version 2
 * migration using the Context kept from construction.
 */
package de.galdebex.app.qrscan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.galdebex.app.qrscan.database.dao.OpenHelper;
import de.galdebex.app.qrscan.database.migration.steps.Version2Migration;

public class DatabaseHelper extends OpenHelper {

    private Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only a target version of 2 runs a migration, which gets the old version passed on; any
        // other target leaves the schema unchanged.
        switch (newVersion) {
            case 2: //migrate
                Version2Migration migration = new Version2Migration();
                migration.migrate(this.context, database, oldVersion);

                break;
            default:
                break;
        }
    }


}
