/* Stand-in for DBFlow 4 (not served by the registry): DatabaseStatement, a compiled statement with 1-based bind places. */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindNull(int index);

    /** Binds the string, or NULL when it is null. */
    void bindStringOrNull(int index, String value);

    /** Binds the number as a long, or NULL when it is null. */
    void bindNumberOrNull(int index, Number number);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
