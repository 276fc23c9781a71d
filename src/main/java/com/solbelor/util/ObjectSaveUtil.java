package com.solbelor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.content.Context;
import android.util.Base64;

/**
 * 对象保存（序列化后存入 SharedPreferences，按类名区分）
 */
public class ObjectSaveUtil {
	private static final String FILE = "object_save";

	public static void saveObject(Context context, Object object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			oos.close();
			context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
					.putString(object.getClass().getName(), Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T readObject(Context context, Class<T> cls) {
		String saved = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(cls.getName(), null);
		if (saved == null) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
			return (T) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
