/*
 * Opens the SQLite file ffpcBase.db at version 1 through SQLiteOpenHelper, which runs onCreate
 * only when that file is first created.
 */
package com.galletia.ffpcandroidapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Handles creating a new database
 */

public class FFPCBaseHelper
        extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "ffpcBase.db";

    public FFPCBaseHelper (Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds "create table settings(sessionid)", a single column with no declared type, so
        // SQLite accepts any value stored in it.
        db.execSQL("create table " + FFPCDbSchema.SettingsTable.NAME + "(" +
                FFPCDbSchema.SettingsTable.Cols.SESSIONID +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
