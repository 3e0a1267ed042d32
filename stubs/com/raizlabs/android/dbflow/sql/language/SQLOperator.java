/* Stand-in for DBFlow 4 (not served by the registry): SQLOperator, a condition that writes itself into a query. */
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {

    /** Appends the condition with its values written out as SQL literals. */
    void appendConditionToQuery(StringBuilder queryBuilder);
}
