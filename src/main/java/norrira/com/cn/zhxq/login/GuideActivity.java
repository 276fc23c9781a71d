/*
 * Shows the guide pages as a swipeable ViewFlow of images from AdImageAdapter, with a
 * CircleFlowIndicator marking the current page and the head bar hidden.
 */
package norrira.com.cn.zhxq.login;

import android.os.Bundle;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.AdImageAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

/**
 * 引导界面
 * 
 */
public class GuideActivity extends ActivityFrame {
	private ViewFlow viewFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_guide);
		HideHeadBar();
		initView();
		initListener();
	}

	private void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.guide);
		viewFlow.setmSideBuffer(3);
		viewFlow.setAdapter(new AdImageAdapter(GuideActivity.this));
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.guide_dot);
		viewFlow.setFlowIndicator(indic);
		// Stores the first value from ContextUtil.getAppVersionName under is_first_use in the zhxq
		// preferences as soon as the guide is built, whether or not the user pages to the end.
		SharepreferenceUtil.saveData(GuideActivity.this, new String[][] { { "is_first_use", ContextUtil.getAppVersionName(this)[0] } }, "zhxq");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (viewFlow != null)
			viewFlow.destroyDrawingCache();
	}

	private void initListener() {

	}

	public void backToMainDesk() {
		// Result code -1 equals Activity.RESULT_OK, which the caller receives before this screen
		// finishes.
		setResult(-1);
		finish();
	}
}
