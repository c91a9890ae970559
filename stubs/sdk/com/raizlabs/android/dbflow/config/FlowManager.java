// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): FlowManager opens each @Database over Android's
// SQLite and creates the table of each @Table model class when it is first used (the stand-in reads
// the annotations at run time instead of generated holder classes).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlowManager {

    private static Context context;
    private static final Map<Class<?>, SQLiteOpenHelper> helpers = new HashMap<>();
    private static final Set<Class<?>> createdTables = new HashSet<>();

    public static synchronized void init(Context ctx) {
        if (context != ctx.getApplicationContext()) {
            for (SQLiteOpenHelper helper : helpers.values()) {
                helper.close();
            }
            helpers.clear();
            createdTables.clear();
        }
        context = ctx.getApplicationContext();
    }

    /**
     * The open database holding the table of this model class, with its table created.
     */
    public static synchronized SQLiteDatabase getWritableDatabaseForTable(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        Table table = modelClass.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(modelClass + " has no @Table");
        }
        Class<?> databaseClass = table.database();
        SQLiteOpenHelper helper = helpers.get(databaseClass);
        if (helper == null) {
            Database database = databaseClass.getAnnotation(Database.class);
            if (database == null) {
                throw new IllegalArgumentException(databaseClass + " has no @Database");
            }
            helper = new SQLiteOpenHelper(context, database.name() + ".db", null, database.version()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helpers.put(databaseClass, helper);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(modelClass)) {
            db.execSQL(TableInfo.get(modelClass).createSql());
        }
        return db;
    }
}
