/*
 * Stand-in for DBFlow 4 (not served by the registry): FlowManager. One database, "AppDatabase" version 1.
 * There is no generated database holder: the ModelAdapter of a model class is found by name, the first time the
 * class is used, in the model's package: <Name>_Table, <Name>Adapter or <Name>Table, then the same with trailing
 * CamelCase words dropped from <Name> (so MonitoringSession finds MonitoringAdapter). The adapter is built through
 * its (DatabaseHolder, DatabaseDefinition) or (DatabaseDefinition) constructor and its table created.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Constructor;

/**
 * Unlike DBFlow, where init loads a generated holder that registers every adapter, this stub
 * registers nothing at init. Every lookup goes through getModelAdapter, which caches each adapter
 * in the one DatabaseDefinition. A model whose adapter class cannot be found by name fails only
 * when it is first used.
 */
public class FlowManager {

    static final String DATABASE_NAME = "AppDatabase";
    static final int DATABASE_VERSION = 1;

    private static final String[] ADAPTER_SUFFIXES = {"_Table", "Adapter", "Table"};

    private static FlowConfig config;
    private static DatabaseDefinition database;
    private static final DatabaseHolder holder = new DatabaseHolder();

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        if (database == null) {
            database = new DatabaseDefinition(flowConfig.getContext(), DATABASE_NAME, DATABASE_VERSION);
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager is not initialized: call FlowManager.init(FlowConfig) first");
        }
        return config.getContext();
    }

    private static DatabaseDefinition database() {
        if (database == null) {
            throw new IllegalStateException("FlowManager is not initialized: call FlowManager.init(FlowConfig) first");
        }
        return database;
    }

    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        DatabaseDefinition db = database();
        ModelAdapter<T> adapter = db.getModelAdapterForTable(modelClass);
        if (adapter == null) {
            adapter = createModelAdapter(modelClass, db);
            db.addModelAdapter(adapter, holder);
        }
        return adapter;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** The database holding the table; the model's adapter is registered (and its table created) first. */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getModelAdapter(table);
        return database();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> objectClass) {
        return holder.getTypeConverterForClass(objectClass);
    }

    @SuppressWarnings("unchecked")
    private static <T> ModelAdapter<T> createModelAdapter(Class<T> modelClass, DatabaseDefinition db) {
        String packagePrefix = modelClass.getPackage() != null ? modelClass.getPackage().getName() + "." : "";
        String name = modelClass.getSimpleName();
        ClassLoader loader = modelClass.getClassLoader();
        while (!name.isEmpty()) {
            for (String suffix : ADAPTER_SUFFIXES) {
                Class<?> candidate;
                try {
                    candidate = Class.forName(packagePrefix + name + suffix, false, loader);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (!ModelAdapter.class.isAssignableFrom(candidate)) {
                    continue;
                }
                ModelAdapter<?> adapter = instantiate(candidate, db);
                if (adapter != null && adapter.getModelClass() == modelClass) {
                    return (ModelAdapter<T>) adapter;
                }
            }
            name = dropLastWord(name);
        }
        throw new IllegalArgumentException("No ModelAdapter found for " + modelClass.getName());
    }

    private static ModelAdapter<?> instantiate(Class<?> adapterClass, DatabaseDefinition db) {
        for (Constructor<?> constructor : adapterClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean usable = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == DatabaseHolder.class) {
                    args[i] = holder;
                } else if (types[i] == DatabaseDefinition.class) {
                    args[i] = db;
                } else {
                    usable = false;
                }
            }
            if (usable) {
                try {
                    return (ModelAdapter<?>) constructor.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + adapterClass.getName(), e);
                }
            }
        }
        return null;
    }

    /** "MonitoringSession" -> "Monitoring"; a single word -> "". */
    private static String dropLastWord(String name) {
        for (int i = name.length() - 1; i > 0; i--) {
            if (Character.isUpperCase(name.charAt(i))) {
                return name.substring(0, i);
            }
        }
        return "";
    }
}
