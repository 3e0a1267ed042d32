/* Stand-in for DBFlow 4 (not served by the registry): DatabaseWrapper, the database operations the app and the stand-in use. */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void execSQL(String query);

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
