/*
 * Shows the signed-in user's cars as a list for parking timing. initView binds a TcjsAdapter over
 * the still-empty carinfo list, so the list view has an adapter before data arrives. initData
 * shows a loading message and posts the uid to the car-list flow. A reply with state "0" replaces
 * carinfo and sets a new adapter, while any other state shows the server's message.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.TcjsAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CarInfo;
import norrira.com.cn.zhxq.bean.CarInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车计时
 */
public class TcjsActivity extends ActivityFrame {
	private JazzyListView listview;
	// 数据适配器
	private TcjsAdapter adapter;
	private List<CarInfo> carinfo = new ArrayList<CarInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcjs);
		// 加载TopBar
		AppendTitleBody1();
		SetTopBarTitle("停车计时");
		initView();
		initListener();
		initData();
	}

	private void initView() {
		listview = (JazzyListView)findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		// The adapter starts over the empty list and is replaced once the car list arrives.
		adapter = new TcjsAdapter(this,carinfo);
		listview.setAdapter(adapter);
	}


	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	// 获取数据
	private void initData() {
		// Both callbacks hide this message, along with the LoadingDailog dialog, on success and on
		// failure.
		showLoading("玩命加载中...");
		getCarInfo();// 获取数据
	}

	// 获取车辆信息
	private void getCarInfo() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_mycar_getlist, HttpHelper.initParams(this, new String[][] { { "uid", 
		SharepreferenceUtil.getDate(this,"uid", "zhxq") } }), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						LoadingDailog.hideLoading();
						// A null result leaves the list unchanged; loading has already been hidden
						// above.
						if (ajaxResult != null) {
							CarInfoResult carInfoResult = ajaxResult.read(
									CarInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							// Success here is state "0", unlike the "Y" used by the monthly card
							// screen.
							if ("0".equals(carInfoResult.getState())) {
								carinfo.clear();
								// carinfo now points at the returned list, so a new adapter is
								// built over it and set on the list view.
								carinfo = carInfoResult.getInfo();
								
								adapter = new TcjsAdapter(TcjsActivity.this,carinfo);
								listview.setAdapter(adapter);
							} else {
								showCrouton(carInfoResult.getMsg());
							}
						}
					}

				});
	}
}
