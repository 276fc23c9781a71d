/*
 * Lazily creates a single FinalDb handle for database "zhxq" at version 2 and reuses it
 * afterwards. The method is synchronized, so concurrent first calls still create only one handle.
 * On upgrade only the monitor table is dropped, and a probe query makes sure that table exists.
 */
package norrira.com.cn.zhxq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import norrira.com.cn.zhxq.bean.monitor.DBMonitor;
import norrira.com.cn.zhxq.util.LogMgr;

import net.tsz.afinal.FinalDb;

public class DbHelp {
	private static int version=2;
	private static String DataBaseName="zhxq";
	private static FinalDb finalDb;
	private DbHelp(){
		
	}
	public static String DataBaseTableName1="tzzx";


	public  static synchronized FinalDb getInstance(Context context)
	{                  
		if (finalDb!=null) 	
			return finalDb;
		else {
			finalDb = FinalDb.create(context, DataBaseName, true, version, new FinalDb.DbUpdateListener() {

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// DataBaseTableName2 is declared below but is a static field, so it is already
					// set to "monitor" by the time this callback runs.
					db.execSQL("DROP TABLE IF EXISTS "+ DataBaseTableName2);
				}
			});
			// 查询失败说明监控表尚未创建，保存一条空记录以建表
			try {
				finalDb.findAllByWhere(DBMonitor.class," uid = 'xxxxxxxxxxxxxxxxxxxx' ");
			} catch (Exception e) {
				LogMgr.showLog("error==>"+e.getMessage());
				finalDb.save(new DBMonitor());
			}
			return finalDb;
		}
	}
	public static String DataBaseTableName2 ="monitor";
}
