package com.galletia.ffpcandroidapp.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.galletia.ffpcandroidapp.AppSettings;

public class FFPCCursorWrapper
        extends CursorWrapper {


    public FFPCCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Get the App Settings data from SQL
     *
     * @return the settings built from the current row's session id
     */
    public AppSettings getAppSettings() {
        // Needs a cursor positioned on a row that includes the sessionid column; a null value
        // yields a null session id.
        String sessionId = getString(getColumnIndex(FFPCDbSchema.SettingsTable.Cols.SESSIONID));
        AppSettings settings = new AppSettings(sessionId);
        return settings;
    }
}
