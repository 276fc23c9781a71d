/* Stand-in for Hyphenate's EaseUI demo library (EaseUI controller): keeps the contact list and gives the new-message notice (vibration and tone). */
package com.hyphenate.litedemo.controller;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.litedemo.db.EaseUser;

/**
 * 聊天界面公共部分：联系人列表、新消息提醒
 */
public class EaseUI {
	private static EaseUI instance;
	private Context appContext;
	private Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();
	private EaseNotifier notifier = new EaseNotifier();

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public Context getContext() {
		return appContext;
	}

	public Map<String, EaseUser> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, EaseUser> contactList) {
		this.contactList = contactList;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	/** 新消息提醒：震动并响铃 */
	public class EaseNotifier {
		public void vibrateAndPlayTone(EMMessage message) {
			if (appContext == null) {
				return;
			}
			Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
			}
			android.media.Ringtone ringtone = RingtoneManager.getRingtone(appContext,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}
}
