/*
 * Shows a swipeable two-banner ad carousel with a dot indicator under the frame's title bar. It
 * also wires two image buttons: one opens PaxbMapActivity and the other only shows a
 * not-yet-available notice. onCreate must inflate the layout before the views are looked up,
 * because the listeners and the adapter use those views.
 */
package norrira.com.cn.zhxq.activity.paxb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.AdImageAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

public class PaxbAdActivity extends ActivityFrame {

	/**
	 * The array's order is the order in which AdImageAdapter receives the banners.
	 */
	private int[] resId = new int[] {R.drawable.paxb_ad_1, R.drawable.paxb_ad_2};
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private ImageView iv_jrpaxb;
	private ImageView iv_gm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		// Must precede initView, whose findViewById calls read this inflated layout.
		AppendMainBody(R.layout.zhxq_paxb_ad);
		initView();
		initListener();
		initAdatper();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running before initView assigned the carousel.
		if(viewFlow != null) {
			viewFlow.destroyDrawingCache();
		}
	}
	
	private void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.guide);
		indic = (CircleFlowIndicator) findViewById(R.id.guide_dot);
		iv_jrpaxb = (ImageView) findViewById(R.id.iv_jrpaxb);
		iv_gm = (ImageView) findViewById(R.id.iv_gm);
	}
	
	private void initAdatper() {
		viewFlow.setmSideBuffer(2);
		viewFlow.setAdapter(new AdImageAdapter(this, resId));
		viewFlow.setFlowIndicator(indic);
	}
	
	private void initListener() {
		iv_jrpaxb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(PaxbMapActivity.class);
			}
		});
		iv_gm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCrouton("该功能暂未开放！");
			}
		});
	}
	
	private void initData() {
		// Set after the title bar was appended in onCreate.
		SetTopBarTitle(getString(R.string.zhxq_paxb));
		
	}

}
