package norrira.com.cn.zhxq.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

/**
 * 常用工具方法
 */
public class ContextUtil {

	/** [0] 版本名称，[1] 版本号 */
	public static String[] getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return new String[] { pi.versionName, String.valueOf(pi.versionCode) };
		} catch (PackageManager.NameNotFoundException e) {
			return new String[] { "", "" };
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** 屏幕宽度 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度 */
	public static int getHeith(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 推送标签 */
	public static String getTag(Context context) {
		return SharepreferenceUtil.getDate(context, "tag", "zhxq");
	}

	public static void saveTag(Context context, String tag) {
		SharepreferenceUtil.saveData(context, new String[][] { { "tag", tag } }, "zhxq");
	}

	/** 推送标签列表：保存的标签不为空时含这一个标签 */
	public static List<String> getTags(Context context) {
		List<String> tags = new ArrayList<String>();
		String tag = getTag(context);
		if (tag.length() > 0) {
			tags.add(tag);
		}
		return tags;
	}

	/** manifest 中 application 的 meta-data 值 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null && metaData.get(metaKey) != null) {
				return String.valueOf(metaData.get(metaKey));
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogMgr.showLog("getMetaValue: " + e);
		}
		return null;
	}

	/** 推送是否已绑定 */
	public static boolean hasBind(Context context) {
		return "ok".equalsIgnoreCase(SharepreferenceUtil.getDate(context, "bind_flag", "zhxq"));
	}

	/** 晚上（18点到次日6点） */
	public static boolean isNight() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 18 || hour < 6;
	}

	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD 卡根目录（以 / 结尾） */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/** 创建文件（连同上级目录），isFile 为 false 时创建目录 */
	public static void createFile(String path, boolean isFile) {
		File file = new File(path);
		try {
			if (isFile) {
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
			} else {
				file.mkdirs();
			}
		} catch (IOException e) {
			LogMgr.showLog("createFile " + path + ": " + e);
		}
	}

	public static boolean isExist(String path) {
		return path != null && new File(path).exists();
	}

	/** 不为 null，trim 为 true 时去掉空格后也不为空 */
	public static boolean isNotNull(String s, boolean trim) {
		if (s == null || "null".equalsIgnoreCase(s)) {
			return false;
		}
		return trim ? s.trim().length() > 0 : s.length() > 0;
	}

	/** days 天前那天的零点 yyyy-MM-dd 00:00:00（负数为以后；调用方取空格前的日期） */
	public static String getPreDate(String days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(days));
		return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA).format(c.getTime());
	}

	/** days 天前是星期几 */
	public static String getWeekOfCalendar(String days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(days));
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 某年某月的天数 */
	public static int getMonthLastDay(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 预约日期：本月从今天起，下月从1日起，到月底 */
	public static void fillDays(List<String> day, int position) {
		Calendar c = Calendar.getInstance();
		int first = 1;
		if (position == 0) {
			first = c.get(Calendar.DAY_OF_MONTH);
		} else {
			c.add(Calendar.MONTH, 1);
		}
		int last = getMonthLastDay(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1);
		day.clear();
		for (int i = first; i <= last; i++) {
			day.add(i < 10 ? "0" + i + "日" : i + "日");
		}
	}

	/** 时间 yyyy-MM-dd HH:mm:ss 显示为 MM-dd HH:mm，格式不符时原样返回 */
	public static String formateTime(String time) {
		if (time == null) {
			return "";
		}
		try {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 居家安防在 SD 卡上的目录（以 / 结尾，不存在则创建）：0 截图，1 录像，2 录像缩略图，3 摄像机预览图，4 报警图片
	 */
	public static String initSDCardDir(Context context, int type) {
		String[] names = { "snap", "video", "videothumb", "preview", "alarm" };
		File base = context.getExternalFilesDir(null);
		if (base == null)
			base = context.getFilesDir();
		File dir = new File(base, "jjaf/" + names[type]);
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/**
	 * 把视频画面缩放后存为 PNG（initSDCardDir(type) 目录下的 name）：1 成功，-1 失败
	 */
	public static int getPhotoFormImg(Context context, android.graphics.Bitmap bitmap, int width, int height,
			android.view.View decorView, String name, int type) {
		if (bitmap == null)
			return -1;
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(initSDCardDir(context, type) + name)) {
			android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			return 1;
		} catch (IOException e) {
			return -1;
		}
	}

	/** 文件按修改时间排序，新的在前 */
	public static ArrayList<File> refrushFile(File[] files) {
		ArrayList<File> list = new ArrayList<File>(java.util.Arrays.asList(files));
		java.util.Collections.sort(list, new java.util.Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		return list;
	}

	/** 网址中的图片文件名 */
	public static String getImgName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** 距上次提示已超过 2 秒 */
	public static boolean checkTime(long lastTime) {
		return System.currentTimeMillis() - lastTime > 2000;
	}
}
