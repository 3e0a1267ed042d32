/* Stand-in for DBFlow 4 (not served by the registry): Select, the column list of a query ("*" when there is none). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties != null ? properties : new IProperty[0];
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    public String getQuery() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            query.append('*');
        }
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                query.append(", ");
            }
            query.append(properties[i].getQuery());
        }
        return query.toString();
    }
}
