package norrira.com.cn.zhxq.activity.zntc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 银联支付控件调用的基类：显示接入说明，按交易流水号 tn 调起支付控件，并提示支付结果
 */
public abstract class BaseActivity extends Activity {

	public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);

	public abstract void updateTextView(TextView tv);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		updateTextView(tv);
		setContentView(tv);
		String tn = getIntent().getStringExtra("tn");
		if (tn != null) {
			// "00" 正式环境
			doStartUnionPayPlugin(this, tn, "00");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		String msg = "";
		if ("success".equalsIgnoreCase(str)) {
			msg = "支付成功！";
		} else if ("fail".equalsIgnoreCase(str)) {
			msg = "支付失败！";
		} else if ("cancel".equalsIgnoreCase(str)) {
			msg = "用户取消了支付";
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
