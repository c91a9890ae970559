/*
 * Declares the DBFlow database through its annotation, taking the database name and schema version
 * from the two constants below.
 */
package com.prirara.publiclib.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "PreSchoolRobtDatabase";

    public static final int VERSION = 4;

}
