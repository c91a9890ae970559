// Stand-in for LitePal (org.litepal), which no registry serves: static LitePal API over Android's
// SQLite. A model class is stored in the table named after it, one column per non-static field
// (and an "id" key); the table is created when it is first used. Conditions are the caller's SQL
// with "?" placeholders, the values bound as parameters.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
            createdTables.clear();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(modelClass)) {
            db.execSQL(ModelInfo.get(modelClass).createSql());
        }
        return db;
    }

    /**
     * conditions[0] is the WHERE clause, the rest its parameter values.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Stores a model as a new row (what LitePalSupport.save does); returns its id, or -1. */
    public static long insert(Object model) {
        return database(model.getClass()).insert(ModelInfo.get(model.getClass()).name, null,
                ModelInfo.get(model.getClass()).toValues(model));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = FluentQuery.argsOf(conditions);
        return database(modelClass).delete(ModelInfo.get(modelClass).name, where, args);
    }
}
