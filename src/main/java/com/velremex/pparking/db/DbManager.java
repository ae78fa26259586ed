/*
 * Reads rows into new bean instances and writes beans as rows through a single lazily opened
 * SQLiteDatabase. Every read and write goes through open, which creates the file on demand and,
 * when createTables is set, runs CREATE TABLE IF NOT EXISTS once per class until close clears that
 * record. The read path (query, read) and the write path (toValues) share the same reflection
 * helpers, so a field is stored and loaded under the same column name. Writes, queries and close
 * are synchronized on the manager.
 */
package com.velremex.pparking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;
import com.velremex.pparking.db.sqlite.Selector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库操作: maps beans to the rows of one database file in the app's database folder.
 * The table comes from @Table (else the class's simple name), columns from the @Column fields of
 * the class and its superclasses (a class without any @Column maps all its simple-typed fields),
 * the key from @PrimaryKey (else a field named "id"). When createTables is set, a missing table
 * is created on first use; otherwise a missing table fails with "no such table".
 */
public class DbManager {

    private final Context context;
    private final String dbName;
    private final boolean createTables;
    /**
     * Classes whose CREATE TABLE has already run on the current connection; close clears this set
     * so the statement runs again after the file is reopened.
     */
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();
    private SQLiteDatabase database;

    public DbManager(Context context, String dbName, boolean createTables) {
        // Keeps the application context when one exists, so the manager does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
        this.createTables = createTables;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // Passes limit "1" so SQLite stops after the first row; returns null when nothing matches.
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Field key = primaryKey(entityType);
        if (key == null) {
            throw new DbException("no primary key in " + entityType.getName());
        }
        // The key column and value become a bound condition: for Serie with id 5 the query is "id
        // = ?" with the argument "5". Throws when the class has no key field.
        return findFirst(Selector.from(entityType).where(columnName(key), "=", idValue));
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            // insertOrThrow raises on a duplicate key or a missing column; every failure is
            // rethrown wrapped in DbException.
            open(entity.getClass()).insertOrThrow(tableName(entity.getClass()), null, toValues(entity));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Inserts the row, or replaces the row that has the same primary key.
     */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            // CONFLICT_REPLACE deletes the clashing row and inserts the new one, so columns the
            // bean does not map go back to their defaults instead of being kept; -1 means nothing
            // was inserted.
            long row = open(entity.getClass()).insertWithOnConflict(tableName(entity.getClass()), null,
                    toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
            if (row == -1) {
                throw new DbException("saveOrUpdate failed: " + entity);
            }
        } catch (DbException e) {
            // Rethrown as it is, so the message above is not wrapped a second time.
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Updates the row with the entity's primary key.
     */
    public synchronized void update(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Field key = primaryKey(type);
        try {
            // Both a missing key field and a null key value end up here; a primitive long key is
            // boxed and is never null, so an unset key updates the row with id 0.
            Object id = key == null ? null : key.get(entity);
            if (id == null) {
                throw new DbException("no primary key value: " + entity);
            }
            // The returned row count is ignored, so updating an entity that has no row changes
            // nothing and raises no error.
            open(type).update(tableName(type), toValues(entity), columnName(key) + " = ?",
                    new String[]{Selector.toArg(id)});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Closes the file; the next call opens it again (used before the file is replaced).
     */
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        // Clearing this set makes the next open run CREATE TABLE again for each class it meets,
        // including against a file that has just been replaced.
        checkedTables.clear();
    }

    private synchronized <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // A null column list selects every column; each mapped field whose column appears in
            // the result is then copied into the entity.
            cursor = open(type).query(tableName(type), null, selector.getWhereClause(),
                    selector.getWhereArgs(), null, null, selector.getOrderBy(), limit);
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T entity = (T) newInstance(type);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    // A missing column or an SQL NULL leaves the field at its constructor value,
                    // for example 0 for a long, so for primitives null and zero cannot be told
                    // apart.
                    if (index != -1 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private SQLiteDatabase open(Class<?> type) {
        // Reopens after close or when the connection was closed some other way; mkdirs creates the
        // databases folder, which may not exist yet.
        if (database == null || !database.isOpen()) {
            context.getDatabasePath(dbName).getParentFile().mkdirs();
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        }
        // add returns false for a class it has already seen, so the statement runs once per class
        // per connection; with createTables off, no table is ever created.
        if (createTables && checkedTables.add(type)) {
            database.execSQL(createTableSql(type));
        }
        return database;
    }

    private static String createTableSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
        Field key = primaryKey(type);
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            // For Serie this builds a statement like CREATE TABLE IF NOT EXISTS serie (id INTEGER
            // PRIMARY KEY, bid INTEGER, name TEXT). An existing table is left unchanged, so a
            // field added later gets no column from this method.
            sql.append(i == 0 ? "" : ", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
            if (field.equals(key)) {
                sql.append(" PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.value() : type.getSimpleName();
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && column.value().length() > 0 ? column.value() : field.getName();
    }

    private static Field primaryKey(Class<?> type) {
        Field byName = null;
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
            if (byName == null && "id".equals(field.getName())) {
                byName = field;
            }
        }
        return byName;
    }

    /**
     * The mapped fields of type and its superclasses, made accessible.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> annotated = new ArrayList<Field>();
        List<Field> simple = new ArrayList<Field>();
        // Walks from the class up through its superclasses and skips fields whose type has no SQL
        // type. If any field in the hierarchy carries @Column, only annotated fields are mapped
        // and plain fields are left out.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                if (field.isAnnotationPresent(Column.class)) {
                    annotated.add(field);
                }
                simple.add(field);
            }
        }
        return annotated.isEmpty() ? simple : annotated;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // A null result marks a type that has no column, which columns uses to skip the field; a
        // Date is stored as epoch millis in an INTEGER column.
        return null;
    }

    private static ContentValues toValues(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            String name = columnName(field);
            if (value == null) {
                // Writes SQL NULL explicitly, so saveOrUpdate and update clear that column instead
                // of keeping its old value.
                values.putNull(name);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else if (value instanceof Number) {
                // Floats and doubles are stored as double, and every other Number as long, so an
                // int 7 is stored as 7L.
                if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            } else {
                // Booleans, dates, enums and chars go in as Selector.toArg text; INTEGER column
                // affinity turns numeric text such as "1" back into a number.
                values.put(name, Selector.toArg(value));
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int index, Class<?> t) {
        // Each branch reads back the form that sqlType and toValues chose for that type.
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        if (t == Date.class) return new Date(cursor.getLong(index));
        if (t == byte[].class) return cursor.getBlob(index);
        String text = cursor.getString(index);
        // An empty string reads as the char '\0'; otherwise only the first character is kept.
        if (t == char.class || t == Character.class) return text.isEmpty() ? '\0' : text.charAt(0);
        // Enums are matched by name, and a stored name with no matching constant throws, which
        // fails the query with a DbException.
        if (t.isEnum()) return Enum.valueOf((Class) t, text);
        return text;
    }

    private static Object newInstance(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
