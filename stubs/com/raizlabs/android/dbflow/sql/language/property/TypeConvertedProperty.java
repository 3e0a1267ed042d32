/*
 * Stand-in for DBFlow 4 (not served by the registry): TypeConvertedProperty, a column whose model type V is stored
 * as T through a TypeConverter (looked up, when a condition is built, by the TypeConverterGetter).
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    protected Operator<V> getCondition() {
        return Operator.op(getNameAlias(), getter.getTypeConverter(table), convertToDB);
    }
}
