package norrira.com.cn.zhxq.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选择图片来源的底部菜单：1 拍照，2 从相册选择
 */
public class ActionSheet {

	private ActionSheet() {
	}

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	public static AlertDialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener, String exit) {
		return new AlertDialog.Builder(context).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				actionSheetSelected.onClick(which + 1);
			}
		}).setNegativeButton("取消", null).setOnCancelListener(cancelListener).show();
	}
}
