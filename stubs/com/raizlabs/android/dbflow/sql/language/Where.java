/*
 * Stand-in for DBFlow 4 (not served by the registry): Where, "SELECT ... FROM table WHERE ... ORDER BY ... LIMIT n".
 * It runs on the model's database with the condition values bound as parameters ('?', typed: long, double,
 * string, blob or null), and rows become models through the ModelAdapter's newInstance and loadFromCursor.
 * getQuery() gives the same SQL with the values written as literals.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> {

    private final From<TModel> whereBase;
    private final OperatorGroup operatorGroup = new OperatorGroup(false);
    private final List<OrderBy> orderByList = new ArrayList<>();
    private int limit = -1;

    public Where(From<TModel> whereBase, SQLOperator... conditions) {
        this.whereBase = whereBase;
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                operatorGroup.and(condition);
            }
        }
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderByList.add(new OrderBy(property.getNameAlias(), ascending));
        return this;
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        orderByList.add(orderBy);
        return this;
    }

    public Where<TModel> limit(int count) {
        this.limit = count;
        return this;
    }

    public Class<TModel> getTable() {
        return whereBase.getTable();
    }

    public String getQuery() {
        return buildQuery(null);
    }

    /** The SQL; with args non-null, values become '?' places collected into args. */
    private String buildQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(whereBase.getQuery());
        if (!operatorGroup.isEmpty()) {
            query.append(" WHERE ");
            operatorGroup.appendTo(query, args);
        }
        for (int i = 0; i < orderByList.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ", ").append(orderByList.get(i).getQuery());
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    private SQLiteDatabase database() {
        return sqliteDatabase(FlowManager.getWritableDatabaseForTable(getTable()));
    }

    private static SQLiteDatabase sqliteDatabase(DatabaseWrapper wrapper) {
        return ((AndroidDatabase) wrapper).getDatabase();
    }

    private FlowCursor run(SQLiteDatabase database) {
        final List<Object> args = new ArrayList<>();
        // DBFlow runs this SQL with the values written in as escaped literals and no selection
        // args; this stub instead collects them into args and binds them as typed '?' parameters
        // through the cursor factory, while getQuery() still gives the literal form.
        String sql = buildQuery(args);
        Cursor cursor = database.rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        return FlowCursor.from(cursor);
    }

    private static void bind(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }

    /** Runs the query; the caller closes the cursor. */
    public FlowCursor query() {
        return run(database());
    }

    public List<TModel> queryList() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(getTable());
        List<TModel> models = new ArrayList<>();
        try (FlowCursor cursor = run(database())) {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first row as a model, or null when there is none. */
    public TModel querySingle() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(getTable());
        try (FlowCursor cursor = run(database())) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    public boolean hasData(DatabaseWrapper databaseWrapper) {
        try (FlowCursor cursor = run(sqliteDatabase(databaseWrapper))) {
            return cursor.moveToFirst();
        }
    }

    /** The first column of the first row as a long (e.g. of SQLite.selectCountOf()), 0 when there is no row. */
    public long count() {
        List<Object> args = new ArrayList<>();
        SQLiteStatement statement = database().compileStatement(buildQuery(args));
        try {
            bind(statement, args);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRow) {
            return 0;
        } finally {
            statement.close();
        }
    }
}
