/*
 * Shows a popup of four choices at the bottom of the screen and reports the tapped one to a
 * callback. showSheet inflates the layout, sizes the PopupWindow, shows it at the bottom of the
 * parent's window, then wires each text view to report its number before the popup closes. The
 * popup is returned so the caller can close it as well.
 */
package norrira.com.cn.zhxq.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.ContextUtil;

/**
 * 从底部弹出的选项showsheet
 * 
 */
public class YdgjSheet {

	/**
	 * The private constructor keeps this a static-only helper.
	 */
	private YdgjSheet() {
	}

	public static PopupWindow showSheet(final Context context, View parent,
			final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {

		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.zhxq_paxb_showsheet, null);
		
		// The height is a fixed 200 pixels, and the width comes from ContextUtil.getWidth.
		final PopupWindow popupWindow = new PopupWindow(view,
				ContextUtil.getWidth(context), 200);

		// Being focusable lets the popup take key events, so Back closes it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		
		WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		TextView bdlxtv = (TextView) view.findViewById(R.id.bdlxtv);
		TextView sdlxtv = (TextView) view.findViewById(R.id.sdlxtv);
		TextView ztjltv = (TextView) view.findViewById(R.id.ztjltv);
		TextView bjjltv = (TextView) view.findViewById(R.id.bjjltv);

		bdlxtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, and a null callback would throw on the first
				// tap.
				actionSheetSelected.onClick(1);
				popupWindow.dismiss();
			}
		});

		sdlxtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(2);
				popupWindow.dismiss();
			}
		});

		ztjltv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(3);
				popupWindow.dismiss();
			}
		});
		
		bjjltv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(4);
				popupWindow.dismiss();
			}
		});

		return popupWindow;
	}

	/**
	 * Taps send 1 for bdlxtv, 2 for sdlxtv, 3 for ztjltv and 4 for bjjltv.
	 */
	public static interface OnActionSheetSelected {
		/**
		 * 1~4 依次对应四个选项
		 * 
		 * @param which
		 */
		void onClick(int which);
	}
}
