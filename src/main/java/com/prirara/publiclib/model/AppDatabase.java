package com.prirara.publiclib.model;

/**
 * Holds only the database name and schema version constants.
 */
public class AppDatabase {

    public static final String NAME = "PreSchoolRobtDatabase";

    public static final int VERSION = 4;

}
