/*
 * Stand-in for DBFlow 4 (not served by the registry): AutoIncrementModelSaver. A model without an id (0) is inserted
 * without the id column so SQLite assigns it (stored back through updateAutoIncrement); a model with an id is
 * inserted with it.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.runtime.NotifyDistributor;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        boolean hasAutoIncrement = adapter.hasAutoIncrement(model);
        DatabaseStatement statement = wrapper.compileStatement(hasAutoIncrement
                ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            if (hasAutoIncrement) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                adapter.updateAutoIncrement(model, id);
                NotifyDistributor.get().notifyModelChanged(model, adapter, BaseModel.Action.INSERT);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
