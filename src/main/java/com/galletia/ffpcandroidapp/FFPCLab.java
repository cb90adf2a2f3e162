package com.galletia.ffpcandroidapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galletia.ffpcandroidapp.database.FFPCBaseHelper;
import com.galletia.ffpcandroidapp.database.FFPCCursorWrapper;

public class FFPCLab {
    private static final String TAG = "JGS";
    private static FFPCLab sFFPCLab;
    private Context mContext;
    private SQLiteDatabase mDatabase;


    /**
     * Return the singleton instance of this FFPCLab class
     */
    public static FFPCLab get(Context context) {
        if (sFFPCLab == null) {
            sFFPCLab = new FFPCLab(context);
        }
        return sFFPCLab;
    }

    /**
     * Initialize the singleton instance of this FFPCLab class
     */
    private FFPCLab(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        // The database is opened once here and kept open for as long as the singleton lives.
        mDatabase = new FFPCBaseHelper(mContext).getWritableDatabase();
    }

    /**
     * Add a new AppSettings Object to the database
     */
    public void addSettings(AppSettings appSettings) {
        ContentValues values = getContentValues(appSettings);
        Log.d(TAG, "FFPCLab addSettings");
        // Each call adds another row. Repeated calls therefore grow the table, and getAppSettings
        // returns whichever row is read last.
        mDatabase.insert("settings", null, values);
    }

    /**
     * Update an existing AppSettings Object in the database
     */
    public void updateSettings(AppSettings appSettings) {
        ContentValues values = getContentValues(appSettings);
        Log.d(TAG, "FFPCLab updateSettings");
        mDatabase.update("settings", values, "", new String[]{});
    }

    /**
     * Query the database for all settings Objects
     */
    private FFPCCursorWrapper querySettings(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "settings",
                null,  // Columns - null selects all columns
                whereClause,
                whereArgs,
                null, // groupBy
                null, // having
                null  // orderBy
        );

        return new FFPCCursorWrapper(cursor);
    }

    /**
     * Read all AppSettings rows from the database and return the last one
     */
    public AppSettings getAppSettings() {
        AppSettings appSettings = new AppSettings();

        FFPCCursorWrapper cursor = querySettings(null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                appSettings = cursor.getAppSettings();

                cursor.moveToNext();
            }

        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        Log.d(TAG, "FFPCLab getAppSettings");
        return appSettings;
    }

    /**
     * Number of AppSettings Objects in the database
     */
    public long getNumRecsInAppSettings() {
        return DatabaseUtils.queryNumEntries(mDatabase, "settings", null, null);
    }

    /**
     * Private method to create a ContentValues Object from the specified AppSettings Object
     */
    private static ContentValues getContentValues(AppSettings appSettings) {
        // Only the session ID is written, as its toString() form. getSessionID() must not return
        // null.
        ContentValues values = new ContentValues();
        values.put("sessionid", appSettings.getSessionID().toString());

        return values;
    }
}
