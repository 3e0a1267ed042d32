/* Stand-in for DBFlow 4 (not served by the registry): OrderBy, one ORDER BY term. */
package com.raizlabs.android.dbflow.sql.language;

public class OrderBy {

    private final NameAlias column;
    private final boolean isAscending;

    public OrderBy(NameAlias column, boolean isAscending) {
        this.column = column;
        this.isAscending = isAscending;
    }

    public String getQuery() {
        return column.getQuery() + (isAscending ? " ASC" : " DESC");
    }
}
