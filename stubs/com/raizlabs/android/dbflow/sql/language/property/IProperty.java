/* Stand-in for DBFlow 4 (not served by the registry): IProperty, a column or expression usable in a query. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty<P extends IProperty> {

    NameAlias getNameAlias();

    Class<?> getTable();

    String getQuery();
}
