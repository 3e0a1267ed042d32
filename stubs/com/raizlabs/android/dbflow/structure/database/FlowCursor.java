/* Stand-in for DBFlow 4 (not served by the registry): FlowCursor, a CursorWrapper with by-name getters that give a default for a missing or NULL column. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean has(int index) {
        return index != -1 && !isNull(index);
    }

    public int getIntOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return has(index) ? getInt(index) : 0;
    }

    public long getLongOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return has(index) ? getLong(index) : 0L;
    }

    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return has(index) ? getString(index) : null;
    }
}
