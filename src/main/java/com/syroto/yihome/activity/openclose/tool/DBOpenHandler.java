package com.syroto.yihome.activity.openclose.tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 开门记录离线缓存库（kmgm.db），无网络时记录存在 t_users，联网后上传并删除.
 */
public class DBOpenHandler extends SQLiteOpenHelper {

	public DBOpenHandler(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_users (id INTEGER PRIMARY KEY AUTOINCREMENT, uid VARCHAR(64), "
				+ "miaodouid VARCHAR(64), categoid VARCHAR(16), msg VARCHAR(255), phone VARCHAR(32), TimeStr VARCHAR(32))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS t_users");
		onCreate(db);
	}
}
