/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager): the push service cannot be had here.
 * It keeps what the app asked for (started, notification builders, tags) so the app's code runs; no message ever arrives.
 */
package com.baidu.android.pushservice;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;

public class PushManager {

	public static String apiKey;
	public static final Set<String> tags = new LinkedHashSet<String>();

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.apiKey = apiKey;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}

	public static void setTags(Context context, List<String> list) {
		tags.addAll(list);
	}

	public static void delTags(Context context, List<String> list) {
		tags.removeAll(list);
	}
}
