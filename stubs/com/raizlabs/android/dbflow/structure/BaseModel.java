/* Stand-in for DBFlow 4 (not served by the registry): BaseModel, a model that saves (insert or update) and deletes itself through its ModelAdapter. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    public enum Action {
        SAVE, INSERT, UPDATE, DELETE, CHANGE
    }

    private transient ModelAdapter modelAdapter;

    @SuppressWarnings("unchecked")
    public ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    @SuppressWarnings("unchecked")
    public boolean save() {
        return getModelAdapter().save(this);
    }

    @SuppressWarnings("unchecked")
    public boolean delete() {
        return getModelAdapter().delete(this);
    }

}
