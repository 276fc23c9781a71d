package norrira.com.cn.zhxq.widget.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import norrira.com.cn.zhxq.util.SharepreferenceUtil;

/**
 * 提示框：显示一段提示，按钮点击后把对应的 which 交给 OnActionSheetSelected
 */
public class AlertDialogPopupWindow {

	private AlertDialogPopupWindow() {
	}

	public interface OnActionSheetSelected {
		void onClick(int which);
	}

	/** 只有"确定"的提示 */
	public static AlertDialog showSheet(Context context, String msg) {
		return new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null).show();
	}

	/** "取消"/"确定"，确定时回调 which */
	public static AlertDialog showSheet(Context context, OnActionSheetSelected l, String msg, int which) {
		return showSheet(context, l, msg, -1, which, "取消", "确定", "温馨提示");
	}

	/** 流量提示：showNoMore 为 true 时带"不再提示"，勾选后确定即不再提示 */
	public static AlertDialog showSheet(final Context context, final OnActionSheetSelected l, String msg, final int which,
			boolean showNoMore) {
		if (!showNoMore) {
			return showSheet(context, l, msg, which);
		}
		final CheckBox noMore = new CheckBox(context);
		noMore.setText("不再提示");
		return new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg).setView(noMore)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						if (noMore.isChecked()) {
							String uid = SharepreferenceUtil.getDate(context, "uid", "zhxq");
							SharepreferenceUtil.saveData(context, new String[][] { { "is_show_netdialog" + uid, "N" } }, "zhxq");
						}
						l.onClick(which);
					}
				}).show();
	}

	/** 两个按钮的文字、标题和各自回调的 which 都可指定 */
	public static AlertDialog showSheet(Context context, final OnActionSheetSelected l, String msg, final int cancelWhich,
			final int okWhich, String cancelText, String okText, String title) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						l.onClick(cancelWhich);
					}
				}).setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						l.onClick(okWhich);
					}
				}).show();
	}

	/** 只有"确定"，确定时回调 which */
	public static AlertDialog showSheetOk(Context context, final OnActionSheetSelected l, String msg, final int which,
			String title) {
		return new AlertDialog.Builder(context).setTitle(title == null || title.length() == 0 ? "温馨提示" : title)
				.setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						l.onClick(which);
					}
				}).show();
	}
}
