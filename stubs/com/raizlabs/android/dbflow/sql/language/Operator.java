/*
 * Stand-in for DBFlow 4 (not served by the registry): Operator, one comparison "column op value". The value is
 * another property (written as its SQL) or a value, passed first through the column's TypeConverter when there
 * is one (e.g. a Date to its Long).
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class Operator<T> extends BaseOperator {

    private final TypeConverter typeConverter;
    private final boolean convertToDB;

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column, null, false);
    }

    public static <T> Operator<T> op(NameAlias alias, TypeConverter typeConverter, boolean convertToDB) {
        return new Operator<>(alias, typeConverter, convertToDB);
    }

    Operator(NameAlias nameAlias, TypeConverter typeConverter, boolean convertToDB) {
        super(nameAlias);
        this.typeConverter = typeConverter;
        this.convertToDB = convertToDB;
    }

    public Operator<T> eq(T value) {
        return assignValueOp(value, "=");
    }

    public Operator<T> eq(IProperty property) {
        return assignValueOp(property, "=");
    }

    public Operator<T> notEq(T value) {
        return assignValueOp(value, "!=");
    }

    public Operator<T> lessThan(T value) {
        return assignValueOp(value, "<");
    }

    public Operator<T> greaterThanOrEq(IProperty property) {
        return assignValueOp(property, ">=");
    }

    private Operator<T> assignValueOp(Object value, String operation) {
        this.operation = operation;
        this.value = value;
        this.isValueSet = true;
        return this;
    }

    @Override
    void appendTo(StringBuilder queryBuilder, List<Object> args) {
        queryBuilder.append(nameAlias.getQuery()).append(' ').append(operation);
        if (!isValueSet) {
            return;
        }
        queryBuilder.append(' ');
        if (value instanceof IProperty) {
            queryBuilder.append(((IProperty) value).getQuery());
        } else {
            appendValue(queryBuilder, args, toDatabaseValue(value));
        }
    }

    @SuppressWarnings("unchecked")
    private Object toDatabaseValue(Object modelValue) {
        Object data = modelValue;
        if (typeConverter != null && convertToDB && data != null) {
            data = typeConverter.getDBValue(data);
        }
        if (data == null || data instanceof Number || data instanceof String || data instanceof byte[]) {
            return data;
        }
        if (data instanceof Boolean) {
            return (Boolean) data ? 1 : 0;
        }
        if (data instanceof Enum) {
            return ((Enum<?>) data).name();
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(data.getClass());
        return converter != null ? converter.getDBValue(data) : data.toString();
    }
}
