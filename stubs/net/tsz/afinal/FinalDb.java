/*
 * Stand-in for afinal's SQLite ORM (net.tsz.afinal.FinalDb), the members the app calls: a bean class is a table
 * (@Table name, else the class name), its String/int/long/boolean/double fields are columns, field "id" is the key.
 * Tables are created when first used; save() inserts, update() rewrites the row of the entity's id, findAllByWhere()
 * reads back.
 */
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Table;

public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String name, int version, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context, "afinal.db", 1, null);
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
		return new FinalDb(context, dbName, dbVersion, listener);
	}

	public void save(Object entity) {
		String table = table(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				if (!f.getName().equals("id")) {
					Object v = f.get(entity);
					values.put(f.getName(), v == null ? null : String.valueOf(v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		db.insert(table, null, values);
	}

	public void update(Object entity) {
		String table = table(entity.getClass());
		ContentValues values = new ContentValues();
		Object id = null;
		try {
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (f.getName().equals("id")) {
					id = v;
				} else {
					values.put(f.getName(), v == null ? null : String.valueOf(v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		db.update(table, values, "id = ?", new String[] { String.valueOf(id) });
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		String table = table(clazz);
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery("SELECT * FROM " + table + (strWhere == null ? "" : " WHERE " + strWhere), null);
		try {
			while (c.moveToNext()) {
				T item = clazz.getDeclaredConstructor().newInstance();
				for (Field f : columns(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == int.class || t == Integer.class) {
						f.set(item, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(item, c.getLong(i));
					} else if (t == double.class || t == Double.class) {
						f.set(item, c.getDouble(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(item, Boolean.parseBoolean(c.getString(i)));
					} else {
						f.set(item, c.getString(i));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private String table(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		String name = t != null ? t.name() : clazz.getName().replace('.', '_');
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(clazz)) {
				if (!f.getName().equals("id")) {
					sql.append(", ").append(f.getName());
				}
			}
			db.execSQL(sql.append(")").toString());
		}
		return name;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (Modifier.isStatic(f.getModifiers()) || !(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
					|| t == Boolean.class)) {
				continue;
			}
			f.setAccessible(true);
			fields.add(f);
		}
		return fields;
	}
}
