/*
 * Stand-in for the app's QR-code scanner screen (norrira.com.cn.zhxq.zxing.activity.CaptureActivity, a camera
 * device screen that is not in the tree): there is no camera here, so nothing is ever scanned; the screen shows a
 * note and returns RESULT_CANCELED when closed. A scan result (extras phone/gid/hid, or value) comes only from a test.
 */
package norrira.com.cn.zhxq.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView note = new TextView(this);
		note.setText("扫描二维码");
		setContentView(note);
		setResult(RESULT_CANCELED);
	}
}
