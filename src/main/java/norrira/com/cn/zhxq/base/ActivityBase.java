package norrira.com.cn.zhxq.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类：打开其他界面
 */
public class ActivityBase extends FragmentActivity {

	/** 打开界面 */
	public void OpenActivity(Class<?> pClass) {
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}

	/** 打开界面并等待返回结果 */
	public void OpenActivityForResult(Class<?> pClass, int requestCode) {
		Intent intent = new Intent(this, pClass);
		startActivityForResult(intent, requestCode);
	}
}
