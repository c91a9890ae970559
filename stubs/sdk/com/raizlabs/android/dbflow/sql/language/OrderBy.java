// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): ORDER BY a column.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {
    private final IProperty property;
    private boolean ascending = true;

    private OrderBy(IProperty property) {
        this.property = property;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property);
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    @Override
    public String toString() {
        return property.getNameAsKey() + (ascending ? " ASC" : " DESC");
    }
}
