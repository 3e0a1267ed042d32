/* Stand-in for DBFlow 4 (not served by the registry): OperatorGroup, conditions joined by AND / OR, in parentheses when nested. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup extends BaseOperator {

    /** separators.get(i) joins conditions.get(i - 1) and conditions.get(i). */
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private final boolean useParenthesis;

    public OperatorGroup() {
        this(true);
    }

    OperatorGroup(boolean useParenthesis) {
        super(null);
        this.useParenthesis = useParenthesis;
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        return operator("AND", sqlOperator);
    }

    public OperatorGroup or(SQLOperator sqlOperator) {
        return operator("OR", sqlOperator);
    }

    private OperatorGroup operator(String separator, SQLOperator sqlOperator) {
        if (sqlOperator != null) {
            separators.add(separator);
            conditions.add(sqlOperator);
        }
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    void appendTo(StringBuilder queryBuilder, List<Object> args) {
        if (useParenthesis) {
            queryBuilder.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                queryBuilder.append(' ').append(separators.get(i)).append(' ');
            }
            SQLOperator condition = conditions.get(i);
            if (condition instanceof BaseOperator) {
                ((BaseOperator) condition).appendTo(queryBuilder, args);
            } else {
                condition.appendConditionToQuery(queryBuilder);
            }
        }
        if (useParenthesis) {
            queryBuilder.append(')');
        }
    }
}
