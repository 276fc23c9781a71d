/*
 * Shows a family-safety landing screen with a three-image carousel, a dot indicator under it and
 * three image buttons. The first button opens JjafActivity, and the third opens MyWebViewActivity
 * on a fixed shop page. The middle button posts a request to FlowConsts.zhxq_getrtsp. When the
 * reply's state is "0" and its first RtspInfo has a non-empty rtsp value, it starts
 * JjafShowActivity with that RtspInfo. isLoading blocks a second request while one is in flight,
 * and isDestroy keeps a late reply from acting after onDestroy.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.adapter.AdImageAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RtspInfo;
import norrira.com.cn.zhxq.bean.RtspInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

import java.util.List;

public class JjafAdActivity extends ActivityFrame {
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	
	private ImageView iv_jrjtaq,iv_jtaqys,iv_gm;
	
	/**
	 * isLoading is set in the request's onStart and cleared in both onFailure and onSuccess.
	 * isDestroy is set only in onDestroy.
	 */
	private boolean isLoading = false,isDestroy=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjaf_ad);

		initView();
		initListener();
		// initAdapter must run after initView, because viewFlow and indic are only assigned there.
		initAdapter();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy=true;
		if (viewFlow != null) {
			viewFlow.destroyDrawingCache();
		}
	}

	private void initView() {
		viewFlow=(ViewFlow)findViewById(R.id.guide);
		indic =(CircleFlowIndicator)findViewById(R.id.guide_dot);
		
		iv_jrjtaq=(ImageView)findViewById(R.id.iv_jrjtaq);
		iv_jtaqys=(ImageView)findViewById(R.id.iv_jtaqys);
		iv_gm=(ImageView)findViewById(R.id.iv_gm);
	}

	private void initAdapter() {
		viewFlow.setmSideBuffer(3);
		viewFlow.setAdapter(new AdImageAdapter(this, resId));
		viewFlow.setFlowIndicator(indic);
	}

	/**
	 * These three drawables are the carousel pages handed to AdImageAdapter. The field initializer
	 * has already run before onCreate uses it.
	 */
	private int[] resId = {R.drawable.jtaq_ad_1, R.drawable.jtaq_ad_2,R.drawable.jtaq_ad_3 };

	private void initListener() {
		iv_jrjtaq.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//进入节假安防页面
				OpenActivity(JjafActivity.class);
				
			}
		});
		iv_jtaqys.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getRtspInfo();
			}
		});
		iv_gm.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JjafAdActivity.this, MyWebViewActivity.class);
				intent.putExtra("url", "http://shop.example/shop/view_shop.htm?mytmenu=mdianpu");
				startActivity(intent);
			}
		});
	}
	private void initData() {
		SetTopBarTitle("家庭安全");
	}
	private void getRtspInfo() {
		// While a request is pending, another tap only shows the loading dialog again and sends
		// nothing.
		if (isLoading) {
			LoadingDailog.showLoading(JjafAdActivity.this, "请求中");
			return;
		}
		NorriRaAjaxParams a_params = HttpHelper.initParams(this, null);
		HttpHelper.getInstances(JjafAdActivity.this).send(FlowConsts.zhxq_getrtsp, a_params, NorriRaAjaxHttp.HttpWayMode.POST,
		new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(JjafAdActivity.this, "请求中");
				isLoading = true;
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);

				isLoading = false;
				String msg = "";
				if (TextUtils.isEmpty(strMsg)) {
					msg = "获取视频地址失败！";
				} else {
					msg = strMsg;
				}
				LoadingDailog.hideLoading();
				showCrouton(msg);
			}

			@Override
			public void onSuccess(NorriRaAjaxResult t) {
				LoadingDailog.hideLoading();
				try {
					isLoading = false;
					// The dialog is hidden first. Then, if the screen was destroyed while waiting,
					// the reply is dropped before any message or activity start.
					if (isDestroy) {
						return;
					}
					// This default message covers a null reply, an unparsable body and an empty
					// state.
					String msg="获取视频地址失败！";
					if (t == null) {
						showCrouton(msg);
						return;
					}
					RtspInfoResult rtspInfoResult = t.read(RtspInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					if (rtspInfoResult == null) {
						showCrouton(msg);
						return;
					}
					String state = rtspInfoResult.getState();
					if (TextUtils.isEmpty(state)) {
						showCrouton(msg);
					} else if (!state.equalsIgnoreCase("0")) {
						if (!TextUtils.isEmpty(rtspInfoResult.getMsg())) {
							msg = rtspInfoResult.getMsg();
						}
						showCrouton(msg);
					} else {
						List<RtspInfo> rtspInfoList = rtspInfoResult.getInfo();
						// Only the first entry is used. If its rtsp value is empty, nothing
						// happens and no message is shown.
						if (rtspInfoList != null&&rtspInfoList.size()>0&&rtspInfoList.get(0)!=null) {
							RtspInfo rtspinfo = rtspInfoList.get(0);
							if (!TextUtils.isEmpty(rtspinfo.getRtsp())) {
								Intent intent = new Intent(JjafAdActivity.this, JjafShowActivity.class);
								intent.putExtra("rtspinfo", rtspinfo);
								startActivity(intent);
							}
						} else {
							showCrouton("暂无视频地址！");
						}
					}

				} catch (Exception e) {
					// Parse or UI exceptions are only printed, so the user sees no feedback.
					e.printStackTrace();
				}
			}
		});
	}
}
