/*
 * Shows a help screen by placing the zhxq_kmgm_help layout into the ActivityFrame body, adding a
 * title bar and titling it 帮助.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.os.Bundle;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

public class KmgmHelpActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the superclass onCreate to run before the activity's own setup.
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_help);
		AppendTitleBody1();
		receiveIntentData();
		SetTopBarTitle("帮助");
		initView();
		initListener();
	}
	private void initView() {
		
	}
	private void initListener() {
		
	}
	private void receiveIntentData() {
		
	}
}
