// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): a typed column, as the generated *_Table
// classes declare them.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getNameAsKey() {
        return "`" + columnName + "`";
    }

    public Operator<T> eq(T value) {
        return Operator.op(columnName, value);
    }
}
