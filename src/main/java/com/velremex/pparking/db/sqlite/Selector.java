/*
 * Builds the WHERE clause, its bound arguments and an order column for a query on one entity
 * class, which DbManager passes to SQLiteDatabase.query. where starts a fresh clause and and joins
 * further conditions with AND. Each condition writes its text to the clause and adds its values to
 * whereArgs in the same order, which keeps placeholders and arguments aligned.
 */
package com.velremex.pparking.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 查询条件: Selector.from(Bean.class).where(column, op, value).and(...).orderBy(column).
 * Values always go to the query as parameters. A null value with "=" or "==" becomes IS NULL,
 * with "!=" or "<>" IS NOT NULL; an array or collection value becomes a (?,?,...) list.
 */
public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<String>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        // Discards any earlier conditions and arguments, so calling where after and replaces the
        // whole clause.
        whereArgs.clear();
        appendCondition(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        // With no earlier condition no AND is written, so and can also start a clause.
        if (where.length() > 0) {
            where.append(" AND ");
        }
        appendCondition(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        this.orderBy = columnName;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The WHERE clause without the keyword, or null when no condition was given.
     */
    public String getWhereClause() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }

    public String getOrderBy() {
        return orderBy;
    }

    private void appendCondition(String columnName, String op, Object value) {
        where.append(columnName);
        // A null value binds no argument: = gives IS NULL, != gives IS NOT NULL, and any other
        // operator is written with a bare NULL, so > gives "col > NULL".
        if (value == null) {
            if ("=".equals(op) || "==".equals(op)) {
                where.append(" IS NULL");
            } else if ("!=".equals(op) || "<>".equals(op)) {
                where.append(" IS NOT NULL");
            } else {
                where.append(' ').append(op).append(" NULL");
            }
            return;
        }
        where.append(' ').append(op).append(' ');
        List<Object> values = new ArrayList<Object>();
        // Example: where("id", "IN", new long[]{3, 7}) gives "id IN (?,?)" with the arguments "3"
        // and "7"; an empty collection gives "id IN ()" with no arguments.
        if (value instanceof Collection) {
            values.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                values.add(Array.get(value, i));
            }
        } else {
            where.append('?');
            whereArgs.add(toArg(value));
            return;
        }
        where.append('(');
        for (int i = 0; i < values.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            whereArgs.add(toArg(values.get(i)));
        }
        where.append(')');
    }

    /**
     * Converts a value to the text bound for it; booleans are stored as 1/0 and dates as millis.
     */
    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        // Enums bind by name(), the same text DbManager stores and reads back with Enum.valueOf.
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
