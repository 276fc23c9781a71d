/*
 * Launches the UnionPay payment control through the JAR integration with a transaction number and
 * mode, and shows setup steps in a TextView.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.app.Activity;
import android.widget.TextView;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 通过JAR包方式调用银联支付控件
 */
public class JARActivity extends BaseActivity {
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// The tn and mode values are passed through unchanged, and PayActivity is the plugin
		// screen the assistant opens.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
	}

	@Override
	public void updateTextView(TextView tv){
			// Replaces the TextView's text with the five integration steps, shown as written.
			String txt = "接入指南：\n1:拷贝sdkStd目录下的UPPayAssistEx.jar到libs目录下\n2:根据需要拷贝sdkStd/jar/data.bin（或sdkPro/jar/data.bin）至工程的assets目录下\n3:根据需要拷贝sdkStd/jar/XXX/XXX.so（或sdkPro/jar/XXX/XXX.so）libs目录下\n4:根据需要拷贝sdkStd/jar/UPPayPluginExStd.jar（或sdkPro/jar/UPPayPluginExPro.jar）到工程的libs目录下\n5:获取tn后通过UPPayAssistEx.startPayByJar(...)方法调用控件";
			tv.setText(txt);
	}
}
