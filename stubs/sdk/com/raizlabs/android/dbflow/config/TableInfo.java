// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): what the generated *_Table adapters would know
// about a model class (table name, columns, primary key), read from its annotations by reflection.
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableInfo {

    private static final Map<Class<?>, TableInfo> infos = new HashMap<>();

    public final String name;
    public final List<Field> columns = new ArrayList<>();
    public final List<Field> primaryKeys = new ArrayList<>();

    public static synchronized TableInfo get(Class<?> modelClass) {
        TableInfo info = infos.get(modelClass);
        if (info == null) {
            info = new TableInfo(modelClass);
            infos.put(modelClass, info);
        }
        return info;
    }

    private TableInfo(Class<?> modelClass) {
        Table table = modelClass.getAnnotation(Table.class);
        name = table != null && !table.name().isEmpty() ? table.name() : modelClass.getSimpleName();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                boolean pk = field.isAnnotationPresent(PrimaryKey.class);
                if (!pk && !field.isAnnotationPresent(Column.class)) continue;
                sqlType(field.getType());
                field.setAccessible(true);
                columns.add(field);
                if (pk) primaryKeys.add(field);
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("column type not supported: " + type);
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(name).append("`(");
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            if (i > 0) sql.append(", ");
            sql.append('`').append(field.getName()).append("` ").append(sqlType(field.getType()));
        }
        if (!primaryKeys.isEmpty()) {
            sql.append(", PRIMARY KEY(");
            for (int i = 0; i < primaryKeys.size(); i++) {
                if (i > 0) sql.append(", ");
                sql.append('`').append(primaryKeys.get(i).getName()).append('`');
            }
            sql.append(')');
        }
        return sql.append(')').toString();
    }

    public ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(model);
                String key = field.getName();
                if (value == null) values.putNull(key);
                else if (value instanceof String) values.put(key, (String) value);
                else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
                else if (value instanceof Double || value instanceof Float) values.put(key, ((Number) value).doubleValue());
                else values.put(key, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * The primary key condition ("`a` = ? AND ...") of this model, or null when a key value is null.
     */
    public String primaryKeyWhere(Object model, List<String> args) {
        StringBuilder where = new StringBuilder();
        try {
            for (Field field : primaryKeys) {
                Object value = field.get(model);
                if (value == null) return null;
                if (where.length() > 0) where.append(" AND ");
                where.append('`').append(field.getName()).append("` = ?");
                args.add(toArg(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return primaryKeys.isEmpty() ? null : where.toString();
    }

    public static String toArg(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        return String.valueOf(value);
    }

    public <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) continue;
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(model, null);
                } else if (type == String.class) field.set(model, cursor.getString(index));
                else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                else if (type == short.class || type == Short.class) field.set(model, cursor.getShort(index));
                else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
                else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
                else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
