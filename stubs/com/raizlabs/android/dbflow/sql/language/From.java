/* Stand-in for DBFlow 4 (not served by the registry): From, "SELECT ... FROM table"; queryList/querySingle run it without conditions. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class From<TModel> {

    private final Select queryBase;
    private final Class<TModel> table;

    public From(Select querybase, Class<TModel> table) {
        this.queryBase = querybase;
        this.table = table;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Class<TModel> getTable() {
        return table;
    }

    public String getQuery() {
        return queryBase.getQuery() + " FROM " + FlowManager.getTableName(table);
    }

    public List<TModel> queryList() {
        return where().queryList();
    }
}
