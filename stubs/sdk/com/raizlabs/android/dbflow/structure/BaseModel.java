// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BaseModel saves (update when the primary key's
// row exists, else insert) and deletes its row in the SQLite table of its class.
package com.raizlabs.android.dbflow.structure;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseModel {

    public boolean save() {
        SQLiteDatabase db = FlowManager.getWritableDatabaseForTable(getClass());
        TableInfo info = TableInfo.get(getClass());
        List<String> args = new ArrayList<>();
        String where = info.primaryKeyWhere(this, args);
        String[] whereArgs = args.toArray(new String[0]);
        if (where != null && DatabaseUtils.queryNumEntries(db, "`" + info.name + "`", where, whereArgs) > 0) {
            return db.update("`" + info.name + "`", info.toValues(this), where, whereArgs) > 0;
        }
        return db.insert("`" + info.name + "`", null, info.toValues(this)) != -1;
    }

    public boolean delete() {
        SQLiteDatabase db = FlowManager.getWritableDatabaseForTable(getClass());
        TableInfo info = TableInfo.get(getClass());
        List<String> args = new ArrayList<>();
        String where = info.primaryKeyWhere(this, args);
        if (where == null) return false;
        return db.delete("`" + info.name + "`", where, args.toArray(new String[0])) > 0;
    }
}
