/*
 * Stand-in for DBFlow 4 (not served by the registry): DatabaseDefinition, one SQLite database opened through
 * SQLiteOpenHelper. Each ModelAdapter added runs its CREATE TABLE IF NOT EXISTS query, so tables are created on
 * first use of their model class.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    private final String databaseName;
    private final SQLiteOpenHelper helper;
    private AndroidDatabase database;

    DatabaseDefinition(Context context, String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.helper = new SQLiteOpenHelper(context, getDatabaseFileName(), null, databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created as their adapters are added (see addModelAdapter).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public String getDatabaseFileName() {
        return databaseName + ".db";
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            database = AndroidDatabase.from(helper.getWritableDatabase());
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        synchronized (this) {
            modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
        }
        String creationQuery = modelAdapter.getCreationQuery();
        FlowLog.log(FlowLog.Level.V, "Creating table: " + creationQuery);
        getWritableDatabase().execSQL(creationQuery);
    }
}
