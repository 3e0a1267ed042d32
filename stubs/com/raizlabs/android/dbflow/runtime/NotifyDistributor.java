/*
 * Stand-in for DBFlow 4 (not served by the registry): NotifyDistributor. Changes are announced as DBFlow does by
 * default, through ContentResolver.notifyChange on content://com.dbflow.authority/<table>?action=<ACTION>.
 */
package com.raizlabs.android.dbflow.runtime;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Unlike DBFlow, the model is ignored: only the table URI is sent, without its primary-key query
 * parameters.
 */
public class NotifyDistributor {

    private static final NotifyDistributor INSTANCE = new NotifyDistributor();

    public static NotifyDistributor get() {
        return INSTANCE;
    }

    public <TModel> void notifyModelChanged(TModel model, ModelAdapter<TModel> adapter, BaseModel.Action action) {
        notify(adapter.getTableName(), action);
    }

    private void notify(String tableName, BaseModel.Action action) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.dbflow.authority")
                .appendPath(tableName.replace("`", ""))
                .appendQueryParameter("action", action.name())
                .build();
        FlowManager.getContext().getContentResolver().notifyChange(uri, null);
    }
}
