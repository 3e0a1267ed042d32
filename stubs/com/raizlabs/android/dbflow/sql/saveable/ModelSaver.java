/* Stand-in for DBFlow 4 (not served by the registry): ModelSaver, running a ModelAdapter's INSERT / UPDATE / DELETE statements for one model. */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.NotifyDistributor;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<TModel> {

    public static final int INSERT_FAILED = -1;

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    protected DatabaseWrapper getWritableDatabase() {
        return FlowManager.getWritableDatabaseForTable(modelAdapter.getModelClass());
    }

    public boolean save(TModel model) {
        return save(model, getWritableDatabase());
    }

    /** Updates the row when the model exists, inserts it otherwise. */
    public synchronized boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            exists = insert(model, wrapper) > INSERT_FAILED;
        }
        if (exists) {
            NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.SAVE);
        }
        return exists;
    }

    public synchronized boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            // DBFlow's update first saves the model's foreign-key models through the adapter's
            // saveForeignKeys; this stub binds and updates the model alone.
            modelAdapter.bindToUpdateStatement(statement, model);
            boolean successful = statement.executeUpdateDelete() != 0;
            if (successful) {
                NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.UPDATE);
            }
            return successful;
        } finally {
            statement.close();
        }
    }

    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            // DBFlow's insert first calls the adapter's saveForeignKeys to save related models;
            // here only this model's row is bound and inserted.
            modelAdapter.bindToInsertStatement(statement, model);
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                modelAdapter.updateAutoIncrement(model, id);
                NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.INSERT);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean delete(TModel model) {
        return delete(model, getWritableDatabase());
    }

    /** Deletes the row; the model's auto-increment id is then set back to 0. */
    public synchronized boolean delete(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            // DBFlow's delete first calls the adapter's deleteForeignKeys; this stub deletes only
            // the model's own row.
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean successful = statement.executeUpdateDelete() != 0;
            if (successful) {
                NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.DELETE);
            }
            modelAdapter.updateAutoIncrement(model, 0);
            return successful;
        } finally {
            statement.close();
        }
    }
}
