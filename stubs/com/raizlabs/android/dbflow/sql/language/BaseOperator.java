/*
 * Stand-in for DBFlow 4 (not served by the registry): BaseOperator, the base of Operator and OperatorGroup.
 * Conditions are written either with values as SQL literals (appendConditionToQuery, getQuery) or, for the queries
 * this stand-in runs, with '?' places and the values collected in order to be bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import java.util.List;

public abstract class BaseOperator implements SQLOperator {

    protected NameAlias nameAlias;
    protected String operation = "";
    protected Object value;
    protected boolean isValueSet;

    BaseOperator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    /** Appends the condition; values go to args as '?' places, or are written as literals when args is null. */
    abstract void appendTo(StringBuilder queryBuilder, List<Object> args);

    @Override
    public void appendConditionToQuery(StringBuilder queryBuilder) {
        appendTo(queryBuilder, null);
    }

    static void appendValue(StringBuilder queryBuilder, List<Object> args, Object databaseValue) {
        if (args != null) {
            queryBuilder.append('?');
            args.add(databaseValue);
        } else if (databaseValue == null) {
            queryBuilder.append("NULL");
        } else if (databaseValue instanceof Number) {
            queryBuilder.append(databaseValue);
        } else if (databaseValue instanceof byte[]) {
            queryBuilder.append("X'");
            for (byte b : (byte[]) databaseValue) {
                queryBuilder.append(String.format("%02X", b & 0xff));
            }
            queryBuilder.append('\'');
        } else {
            queryBuilder.append(DatabaseUtils.sqlEscapeString(databaseValue.toString()));
        }
    }
}
