/* Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is served nowhere): the part this app calls, a real ORM over
 * Android's SQLite. assets/litepal.xml names the database and the mapped classes; each mapped class is a table named after
 * the class (created when missing), each non-static field of a plain type a column of the same name, and a field named id
 * the row id. Values go to SQLite as parameters. As in LitePal, update(id) writes only the fields that differ from a new
 * object's, plus those given to setToDefault, and save() on a saved object updates its row. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase db;
    private static Context dbContext;
    long baseObjId;
    private Set<String> fieldsToSetToDefault = new HashSet<String>();

    public synchronized boolean save() {
        try {
            String table = getClass().getSimpleName();
            ContentValues values = values(null);
            if (baseObjId > 0) {
                db().update(table, values, "id = ?", new String[]{"" + baseObjId});
                return true;
            }
            baseObjId = Math.max(db().insert(table, null, values), 0);
            for (Field f : fields(getClass())) {
                if (isId(f)) f.set(this, f.getType() == long.class || f.getType() == Long.class ? (Object) baseObjId : (Object) (int) baseObjId);
            }
            return baseObjId > 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized int update(long id) {
        try {
            ContentValues values = values(newInstance(getClass()));
            fieldsToSetToDefault.clear();
            return values.size() == 0 ? 0 : db().update(getClass().getSimpleName(), values, "id = ?", new String[]{"" + id});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    public synchronized void clearSavedState() {
        baseObjId = 0;
    }

    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[]{"id = ?", "" + id}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, "id", null);
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized Cursor findBySQL(String... sql) {
        return db().rawQuery(sql[0], args(sql));
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return db().delete(modelClass.getSimpleName(), "id = ?", new String[]{"" + id});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return deleteAll(modelClass.getSimpleName(), conditions);
    }

    public static synchronized int deleteAll(String tableName, String... conditions) {
        return db().delete(tableName, conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    /** Values of this object's columns; given a new object, only those that differ from it or are set to default. */
    private ContentValues values(Object empty) throws Exception {
        ContentValues values = new ContentValues();
        for (Field f : fields(getClass())) {
            Object v = f.get(this);
            if (isId(f)) continue;
            if (empty != null) {
                Object d = f.get(empty);
                if (fieldsToSetToDefault.contains(f.getName())) v = d;
                else if (v == null ? d == null : v.equals(d)) continue;
            }
            if (v == null) values.putNull(f.getName());
            else values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
        }
        return values;
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        Cursor cursor = db().query(modelClass.getSimpleName(), null, where, args(conditions), null, null, orderBy, limit);
        try {
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) f.set(model, read(cursor, i, f.getType()));
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) return cursor.getString(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        return cursor.getInt(i);
    }

    /**
     * Fields of type Date, char, short or byte get no column in this stub and are neither saved
     * nor read, unlike LitePal, which maps them too.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "real";
        if (Arrays.<Class<?>>asList(int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class).contains(type)) return "integer";
        return null;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || columnType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Only a field named id (any case) is taken as the row id here, unlike LitePal, which also
     * accepts _id.
     */
    private static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName());
    }

    /** A new object through the constructor with the fewest parameters, given default values, as LitePal does. */
    private static <T> T newInstance(Class<T> modelClass) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> k : modelClass.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive()) args[i] = Array.get(Array.newInstance(types[i], 1), 0);
        }
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(args));
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The database named in assets/litepal.xml, with a table for each mapped class; opened again for a new application. */
    private static synchronized SQLiteDatabase db() {
        Context context = LitePalApplication.getContext();
        if (db != null && dbContext == context) return db;
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String name = "litepal";
            List<Class<?>> classes = new ArrayList<Class<?>>();
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                if ("mapping".equals(parser.getName())) classes.add(Class.forName(parser.getAttributeValue(null, "class")));
            }
            in.close();
            db = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
            dbContext = context;
            for (Class<?> c : classes) {
                // The version in litepal.xml is ignored and a table that already exists keeps its
                // columns, unlike LitePal, which upgrades the tables when that version rises.
                StringBuilder sql = new StringBuilder("create table if not exists " + c.getSimpleName() + " (id integer primary key autoincrement");
                for (Field f : fields(c)) {
                    if (!isId(f)) sql.append(", ").append(f.getName()).append(' ').append(columnType(f.getType()));
                }
                db.execSQL(sql.append(')').toString());
            }
            return db;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
