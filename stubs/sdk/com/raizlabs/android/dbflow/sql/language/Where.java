// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): WHERE ... AND ..., GROUP BY, ORDER BY, run over
// Android's SQLite with every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.TableInfo;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<IProperty> groupBy = new ArrayList<>();
    private final List<OrderBy> orderBy = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property);
        }
        return this;
    }

    public Where<T> orderBy(OrderBy order) {
        orderBy.add(order);
        return this;
    }

    private String whereClause(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (SQLOperator condition : conditions) {
            if (sql.length() > 0) sql.append(" AND ");
            condition.appendConditionToQuery(sql, args);
        }
        return sql.toString();
    }

    private List<T> query(String limit) {
        SQLiteDatabase db = FlowManager.getWritableDatabaseForTable(from.table);
        TableInfo info = TableInfo.get(from.table);
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(info.name).append('`');
        String where = whereClause(args);
        if (!where.isEmpty()) sql.append(" WHERE ").append(where);
        for (int i = 0; i < groupBy.size(); i++) {
            sql.append(i == 0 ? " GROUP BY " : ", ").append(groupBy.get(i).getNameAsKey());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        if (limit != null) sql.append(" LIMIT ").append(limit);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                result.add(info.fromCursor(from.table, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public List<T> queryList() {
        return query(null);
    }

    /**
     * The first row, or null when none matches.
     */
    public T querySingle() {
        List<T> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public void execute() {
        SQLiteDatabase db = FlowManager.getWritableDatabaseForTable(from.table);
        TableInfo info = TableInfo.get(from.table);
        List<String> args = new ArrayList<>();
        String where = whereClause(args);
        if (from.delete) {
            db.delete("`" + info.name + "`", where.isEmpty() ? null : where, args.toArray(new String[0]));
        } else {
            query(null);
        }
    }
}
