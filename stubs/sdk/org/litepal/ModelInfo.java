// Stand-in for LitePal (org.litepal), which no registry serves: the table of a model class, read from
// its fields by reflection.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ModelInfo {

    private static final Map<Class<?>, ModelInfo> infos = new HashMap<>();

    final String name;
    final List<Field> columns = new ArrayList<>();

    static synchronized ModelInfo get(Class<?> modelClass) {
        ModelInfo info = infos.get(modelClass);
        if (info == null) {
            info = new ModelInfo(modelClass);
            infos.put(modelClass, info);
        }
        return info;
    }

    private ModelInfo(Class<?> modelClass) {
        name = modelClass.getSimpleName().toLowerCase();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append("(id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            if (field.getName().equalsIgnoreCase("id")) continue;
            sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(sqlType(field.getType()));
        }
        return sql.append(')').toString();
    }

    /** The model's column values (all but the id), for an insert. */
    ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                if (field.getName().equalsIgnoreCase("id")) continue;
                Object value = field.get(model);
                String column = field.getName().toLowerCase();
                if (value == null) values.putNull(column);
                else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
                else values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns) {
                int index = cursor.getColumnIndex(field.getName().toLowerCase());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                if (type == String.class) field.set(model, cursor.getString(index));
                else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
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
