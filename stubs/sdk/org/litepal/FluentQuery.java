// Stand-in for LitePal (org.litepal), which no registry serves: a query built by LitePal.where.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    static String[] argsOf(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        ModelInfo info = ModelInfo.get(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        Cursor cursor = LitePal.database(modelClass).query(info.name, null, where, argsOf(conditions), null, null, "id");
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(info.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
