/*
 * Turns an eight-byte time record into epoch milliseconds plus local calendar fields. getSTimeDay
 * reads the bytes as a GMT time, keeps the resulting instant in time, and fills year through
 * second and wday from that same instant seen in the device's default zone; getStringTime formats
 * those local fields as text.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.LogMgr;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间信息：保存从服务器端获取的数据号，解析给本地
 * STimeDay
 */
public class STimeDay implements Serializable {
	
	long time;// 1970-01-01 00:00:00(GMT/UTC) 到当前时间（GMT/UTC）的毫秒数

	short year;// 四个数字

	int month;// 1-12

	int day;// 1-31(dd)

	int wday;// 1-7(_cyjt wday 1-周日,2-周一……)

	int hour;// 0-23

	int minute;// 0-59

	int second;// 0-59

	public STimeDay() {
		super();
	}

	public STimeDay(long time, short year, int month, int day, int wday,
			int hour, int minute, int second) {
		super();
		this.time = time;
		this.year = year;
		this.month = month;
		this.day = day;
		this.wday = wday;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public short getYear() {
		return year;
	}

	public void setYear(short year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getWday() {
		return wday;
	}

	public void setWday(int wday) {
		this.wday = wday;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	/**
	 * Builds "year.month.day hour:mm:ss", padding only minute and second to two digits; month 3,
	 * day 7, hour 9, minute 5, second 30 give the year followed by ".3.7 9:05:30". The branches
	 * cover each combination of minute and second below ten.
	 */
	public String getStringTime() {
		if (minute < 10 && second < 10) {
			return String.valueOf(year) + "." + month + "." + day + " " + hour + ":" + "0" + minute
					+ ":"+"0"+second;
		} else {
			if (minute < 10) {
				return String.valueOf(year) + "." + month + "." + day + " " + hour + ":" + "0"
						+ minute + ":" + second;
			}
			if (second < 10) {
				return String.valueOf(year) + "." + month + "." + day + " " + hour + ":" + minute
						+ ":" + "0" + second;
			}
			return String.valueOf(year) + "." + month + "." + day + " " + hour + ":" + minute + ":"
					+ second;
		}
	}

	/**
	 * Needs an array of at least eight bytes, or an index exception is thrown; byte 4 is never
	 * read.
	 */
	public static STimeDay getSTimeDay(byte[] b) {
		STimeDay s = new STimeDay();
		// 字节布局：0-1 年(小端)，2 月，3 日，5 时，6 分，7 秒
		byte[] data = new byte[2];
		System.arraycopy(b, 0, data, 0, 2);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		// Clearing drops the current time that getInstance preloads, above all the milliseconds,
		// which set() would otherwise leave in place and carry into time.
		calendar.clear();
		// Calendar months are zero-based, hence the minus one.
		calendar.set(ContextUtil.byteArrayToShort_Little(data), b[2] - 1, b[3],
				b[5], b[6], b[7]);
		LogMgr.showLog("GMT_STimeDay--->" + calendar.getTimeInMillis());
		LogMgr.showLog(calendar.get(Calendar.YEAR) + "年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日"
				+ calendar.get(Calendar.HOUR_OF_DAY) + "时"
				+ calendar.get(Calendar.MINUTE) + "分"
				+ calendar.get(Calendar.SECOND) + "秒"
				+ calendar.get(Calendar.MILLISECOND) + "毫秒");

		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.clear();

		// Same instant, now split by the default zone: GMT 23:30 becomes 07:30 of the next day on
		// a device eight hours ahead, and that shift can also change the month and year.
		localCalendar.setTimeInMillis(calendar.getTimeInMillis());

		LogMgr.showLog("Local_STimeDay--->" + localCalendar.getTimeInMillis());

		// time keeps the zone-free epoch value while the fields set below hold local wall-clock
		// values, so the two differ by the zone offset.
		s.setTime(calendar.getTimeInMillis());
		s.setYear((short) localCalendar.get(Calendar.YEAR));
		s.setMonth(localCalendar.get(Calendar.MONTH) + 1);
		s.setDay(localCalendar.get(Calendar.DATE));
		s.setWday(localCalendar.get(Calendar.DAY_OF_WEEK));
		s.setHour(localCalendar.get(Calendar.HOUR_OF_DAY));
		s.setMinute(localCalendar.get(Calendar.MINUTE));
		s.setSecond(localCalendar.get(Calendar.SECOND));

		LogMgr.showLog(s.getYear() + "年" + s.getMonth() + "月" + s.getDay() + "日"
				+ s.getHour() + "时" + s.getMinute() + "分" + s.getSecond() + "秒"
				+ localCalendar.get(Calendar.MILLISECOND) + "毫秒");
		return s;
	}
}
