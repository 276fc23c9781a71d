package norrira.com.cn.zhxq.widget.appshortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import norrira.com.cn.zhxq.activity.R;

/**
 * 桌面快捷方式（带未读数）
 */
public class AppShortCutUtil {

	private static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	/**
	 * 添加快捷方式：isShowNum 为 true 时名称后带未读数 num，isStroke 表示数字是否描边（启动器自行绘制）
	 */
	public static void addNumShortCut(Context context, Class<? extends Activity> clazz, boolean isShowNum, String num,
			boolean isStroke) {
		Intent launch = new Intent(context, clazz);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		String name = context.getString(R.string.app_name);
		Intent remove = new Intent(ACTION_UNINSTALL);
		remove.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		remove.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(remove);
		Intent add = new Intent(ACTION_INSTALL);
		add.putExtra("duplicate", false);
		add.putExtra(Intent.EXTRA_SHORTCUT_NAME, isShowNum && !"0".equals(num) ? name + "(" + num + ")" : name);
		add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		context.sendBroadcast(add);
	}
}
