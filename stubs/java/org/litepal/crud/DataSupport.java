// Stand-in for the LitePal library (org.litepal): the model base, one SQLite table per model class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataSupport {
    /** The row id, given by SQLite on the first save. */
    private long baseObjId;

    /** conditions[0] is the where clause, the rest its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (baseObjId > 0) {
            return db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(tableName(getClass()), null, values);
        return baseObjId != -1;
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = table(modelClass);
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, selection, args, null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    // Only String, number and boolean fields are read back; any other type, such
                    // as Date, is saved as its toString() text but left unset here, unlike
                    // LitePal, which stores and restores Date fields.
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(model, cursor.getFloat(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The model's own non-static fields, from the model class up to (not including) DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // A field named id, in any case, is left out and never filled, while LitePal gives
                // a model's id field the row id.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String name = tableName(modelClass);
        StringBuilder sql = new StringBuilder("create table if not exists " + name
                + " (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            String sqlType = type == String.class ? "text"
                    : type == double.class || type == Double.class || type == float.class || type == Float.class ? "real"
                    : "integer";
            sql.append(", ").append(field.getName()).append(' ').append(sqlType);
        }
        // An existing table is left unchanged, so a field added to a model later gets no column;
        // LitePal instead alters its tables when the version in litepal.xml is raised.
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
