// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): "column = value", the value bound as a parameter
// (a null value matches NULL).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.TableInfo;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append('`').append(column).append('`');
        if (value == null) {
            sql.append(" IS NULL");
        } else {
            sql.append(" = ?");
            args.add(TableInfo.toArg(value));
        }
    }

    public static <T> Operator<T> op(String column, T value) {
        return new Operator<>(column, value);
    }
}
