/*
 * Holds the table and column names that the helper's create statement and the cursor wrapper's
 * column lookup both use.
 */
package com.galletia.ffpcandroidapp.database;

/**
 * Table schema for the database
 */

public class FFPCDbSchema {
    public static final class SettingsTable {
        public static final String NAME = "settings";

        public static final class Cols {
            public static final String SESSIONID = "sessionid";
        }
    }
}
