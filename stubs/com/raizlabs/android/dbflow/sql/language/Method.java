/* Stand-in for DBFlow 4 (not served by the registry): Method, an SQL function over properties, e.g. MAX(`col`) or COUNT(*). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method extends Property<Object> {

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    public Method(String methodName, IProperty... properties) {
        super(null, NameAlias.rawBuilder(methodName + "(" + arguments(properties) + ")").build());
    }

    private static String arguments(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                joined.append(", ");
            }
            joined.append(properties[i].getQuery());
        }
        return joined.toString();
    }
}
