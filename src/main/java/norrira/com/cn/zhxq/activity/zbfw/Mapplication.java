package norrira.com.cn.zhxq.activity.zbfw;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 记录打开的界面，退出程序时全部关闭
 */
public class Mapplication {

	private static Mapplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	private Mapplication() {
	}

	public static synchronized Mapplication getInstance() {
		if (instance == null) {
			instance = new Mapplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有界面，退出程序 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		System.exit(0);
	}
}
