/*
 * Shows a two-image swiping advert with a dot indicator and, when the entry image is tapped, asks
 * the server for parking-lot information before opening ZntcActivity. onCreate builds the frame,
 * binds views, attaches the click listener, sets up the adapter and sets the title, and initView
 * must come first because every later step uses the fields it fills. The request callback shows a
 * loading dialog on start and hides it on failure or success. Only a state of "0" forwards the
 * returned info as a Serializable extra; any other state shows the server message instead.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.AdImageAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TccInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

import java.io.Serializable;

public class ZntcAdActivity extends ActivityFrame {
	private int[] resId = { R.drawable.zntc_ad_1, R.drawable.zntc_ad_2 };
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private ImageView iv_jrzntc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_zntc_ad);
		initView();
		initListener();
		initAdatper();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// viewFlow is still null if the activity is torn down before initView ran, so the check
		// avoids a crash here.
		if (viewFlow!=null) {
			viewFlow.destroyDrawingCache();
		}
	}
	
	private void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.guide);
		indic = (CircleFlowIndicator) findViewById(R.id.guide_dot);
		iv_jrzntc = (ImageView) findViewById(R.id.iv_jrzntc);
	}
	
	private void initAdatper(){
		viewFlow.setmSideBuffer(2);
		viewFlow.setAdapter(new AdImageAdapter(this, resId));
		viewFlow.setFlowIndicator(indic);
	}
	
	private void initListener() {
		iv_jrzntc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTccInfo();
			}
		});
	}

	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_zntc));
	}
	/**
	 * 查询停车场信息
	 */
	private void getTccInfo(){
		// The uid comes from the "zhxq" shared preferences and is sent as the only parameter, with
		// an empty string if none was stored.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_park_getlist, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") } }), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcAdActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						if (response!=null) {
							TccInfoResult tccInfoResult = response.read(TccInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// "0" is the success state for this call; for example a state of "1"
							// leaves the user on this screen with the message shown.
							if (!"0".equals(tccInfoResult.getState())) {
								showCrouton(tccInfoResult.getMsg());
							}else {
								Intent intent = new Intent(ZntcAdActivity.this, ZntcActivity.class);
								intent.putExtra("tccinfo", (Serializable)tccInfoResult.getInfo());
								startActivity(intent);
							}
						}
					}
				});
	}
}
