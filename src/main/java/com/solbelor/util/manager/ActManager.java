package com.solbelor.util.manager;

import java.util.Stack;

import android.app.Activity;

/**
 * Activity 栈管理
 */
public class ActManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ActManager instance;

	public static synchronized ActManager getAppManager() {
		if (instance == null) {
			instance = new ActManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 当前（最后压入、还没关闭的）Activity */
	public Activity currentActivity() {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (!activityStack.get(i).isFinishing()) {
				return activityStack.get(i);
			}
		}
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 结束当前 Activity */
	public void finishActivity() {
		Activity activity = currentActivity();
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/** 结束指定类的 Activity */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
			if (activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	/** 结束所有 Activity */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}

	/** 结束除指定类以外的所有 Activity */
	public void finishAllActivity(Class<?> cls) {
		for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
			if (!activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}
}
