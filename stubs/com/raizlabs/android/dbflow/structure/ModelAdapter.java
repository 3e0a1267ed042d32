/*
 * Stand-in for DBFlow 4 (not served by the registry): ModelAdapter, the per-table adapter that the app's adapter
 * classes extend (the abstract methods are what a DBFlow-generated <Model>_Table implements). Saving goes through
 * the ModelSaver from createSingleModelSaver().
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<TModel> {

    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<TModel> getModelClass();

    /** The quoted table name, e.g. "`Event`". */
    public abstract String getTableName();

    public abstract String getCreationQuery();

    /** INSERT of every column, the auto-increment id included; bound by bindToStatement. */
    public abstract String getCompiledStatementQuery();

    /** INSERT without the auto-increment id; bound by bindToInsertStatement. */
    public abstract String getInsertStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract TModel newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper databaseWrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    /** Stores the id SQLite assigned on insert (0 after a delete). */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new UnsupportedOperationException(getClass().getName() + " has no auto-incrementing id");
    }

    /** True when the model already has an id (> 0), so the insert binds it instead of letting SQLite assign one. */
    public boolean hasAutoIncrement(TModel model) {
        Number id = getAutoIncrementingId(model);
        if (id == null) {
            throw new IllegalStateException("An auto-incrementing id must not be null");
        }
        return id.longValue() > 0;
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public boolean save(TModel model) {
        return getModelSaver().save(model);
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model);
    }
}
