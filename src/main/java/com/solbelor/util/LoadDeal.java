/*
 * Shows and dismisses a modal loading dialog through static calls, with the dialog kept in one
 * shared field. Each loadShow replaces that field, so loadCancel acts only on the dialog shown
 * most recently.
 */
package com.solbelor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

public class LoadDeal {

    private static AlertDialog dlg;

    public static void loadShow(Context context) {
        dlg = new AlertDialog.Builder(context, R.style.dialog).create();
        // The content view is set after show(), once the dialog has been created, so the inflated
        // layout replaces the default dialog content.
        dlg.show();
        View view = View.inflate(context, R.layout.global_load, null);
        dlg.setContentView(view);
        dlg.setCancelable(true);// 可以用“返回键”取消
        dlg.setCanceledOnTouchOutside(false); // 点击其他区域不会取消显示
    }

    public static void loadShow(Context context, String text) {
        dlg = new AlertDialog.Builder(context, R.style.dialog).create();
        dlg.show();
        View view = View.inflate(context, R.layout.global_load, null);
        TextView tx_text = (TextView) view.findViewById(R.id.tx_text);
        // A null or empty text leaves the layout's own default text in place.
        if (text != null && !"".equals(text)){
            tx_text.setText(text);
        }
        dlg.setContentView(view);
        dlg.setCancelable(true);// 可以用“返回键”取消
        dlg.setCanceledOnTouchOutside(false); // 点击其他区域不会取消显示
    }

    public static void loadCancel() {
        // Without this check, calling loadCancel before any loadShow would fail on a null dialog.
        if (dlg != null){
            if(dlg.isShowing()) {
                dlg.cancel();
            }
        }
    }
}
