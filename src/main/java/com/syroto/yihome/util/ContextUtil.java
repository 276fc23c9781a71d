package com.syroto.yihome.util;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 常用工具
 */
public class ContextUtil {

	/** 字符串不为空 */
	public static boolean getStringBoolean(String str) {
		return str != null && !"".equals(str) && !"null".equals(str);
	}

	/** 转为字符串，null 为 "" */
	public static String getString(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}

	/** 屏幕宽度 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** [0] 版本名称，[1] 版本号 */
	public static String[] getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return new String[] { info.versionName, String.valueOf(info.versionCode) };
		} catch (PackageManager.NameNotFoundException e) {
			return new String[] { "0", "0" };
		}
	}

	/** 创建文件（isDelete 为 true 时先删掉已有的） */
	public static File createFile(String path, boolean isDelete) {
		File file = new File(path);
		try {
			if (isDelete && file.exists()) {
				file.delete();
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/** 小端字节序的前两个字节转为 short */
	public static int byteArrayToShort_Little(byte[] b) {
		return (b[0] & 0xff) | ((b[1] & 0xff) << 8);
	}
}
