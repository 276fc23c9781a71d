/*
 * Shows a placeholder screen inside the shared activity frame. It fills in the frame's body and
 * title bar, then finds the single enter image. A tap on that image only shows a notice that this
 * feature is not yet open for the user's community.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

public class ZntcDefaultActivity extends ActivityFrame {
	
	private ImageView iv_enter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_default);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zntc));
		// initView must run before initListener, because the listener is attached to the image
		// that initView looks up.
		initView();
		initListener();
	}
	
	private void initView() {
		iv_enter = (ImageView) findViewById(R.id.iv_enter);
	}
	
	private void initListener() {
		iv_enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCrouton("您的小区暂未开通此项功能！");
			}
		});
	}
}
