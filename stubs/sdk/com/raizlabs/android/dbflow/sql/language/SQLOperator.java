// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): a condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /**
     * Appends this condition to sql, with its value as a "?" parameter added to args.
     */
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
