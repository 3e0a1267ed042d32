/* Stand-in for DBFlow 4 (not served by the registry): Property, a typed column of a model's table that builds conditions on itself. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty<Property<T>> {

    protected final Class<?> table;
    protected NameAlias nameAlias;

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.builder(columnName).build());
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** A fresh condition on this column. */
    protected Operator<T> getCondition() {
        return Operator.op(getNameAlias());
    }

    public Operator<T> eq(T value) {
        return getCondition().eq(value);
    }

    public Operator<T> eq(IProperty property) {
        return getCondition().eq(property);
    }

    public Operator<T> notEq(T value) {
        return getCondition().notEq(value);
    }

    public Operator<T> lessThan(T value) {
        return getCondition().lessThan(value);
    }

    public Operator<T> greaterThanOrEq(IProperty property) {
        return getCondition().greaterThanOrEq(property);
    }

    /** "this - property" as an expression. */
    public Property<T> minus(IProperty property) {
        return new Property<>(table, NameAlias.joinNames("-", getQuery(), property.getQuery()));
    }
}
