package de.galdebex.app.qrscan.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the scan database and creates all tables on first use; subclasses migrate older files.
 */
public abstract class OpenHelper extends SQLiteOpenHelper {

    // Version 2 is the schema DaoMaster creates; DatabaseHelper migrates version 1 files to it.
    public static final int SCHEMA_VERSION = 2;

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Passing SCHEMA_VERSION makes SQLiteOpenHelper call onUpgrade for files with a lower
        // version.
        super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate only runs for a new file, so the tables are created without an existence check.
        DaoMaster.createAllTables(db, false);
    }
}
