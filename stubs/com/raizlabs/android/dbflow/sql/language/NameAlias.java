/*
 * Stand-in for DBFlow 4 (not served by the registry): NameAlias, a column name or SQL expression as it appears in
 * a query. builder(name) quotes the name in backticks (except "*" and a plain number, which stay as they are, so a
 * constant such as 5000 is not read as a column); rawBuilder(name) keeps it as written.
 */
package com.raizlabs.android.dbflow.sql.language;

public class NameAlias {

    private final String name;
    private final boolean quote;

    private NameAlias(Builder builder) {
        this.name = builder.name;
        this.quote = builder.quote;
    }

    public static Builder builder(String name) {
        return new Builder(name, true);
    }

    public static Builder rawBuilder(String name) {
        return new Builder(name, false);
    }

    /** The names joined by the operation, e.g. joinNames("-", "`a`", "`b`") is "`a` - `b`". */
    public static NameAlias joinNames(String operation, String... names) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                joined.append(' ').append(operation).append(' ');
            }
            joined.append(names[i]);
        }
        return rawBuilder(joined.toString()).build();
    }

    public String getQuery() {
        if (name == null) {
            return "";
        }
        if (!quote || name.equals("*") || name.matches("-?\\d+(\\.\\d+)?")) {
            return name;
        }
        return "`" + name.replace("`", "") + "`";
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {

        private final String name;
        private final boolean quote;

        Builder(String name, boolean quote) {
            this.name = name;
            this.quote = quote;
        }

        public NameAlias build() {
            return new NameAlias(this);
        }
    }
}
