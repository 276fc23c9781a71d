/*
 * Loads a garden's service phone book from the server and shows it in an expandable list. initView
 * builds the icon array and finds the list view, and setOtherOper fills the request parameters and
 * calls getType. The response is parsed into a bean, and the adapter is built from that bean plus
 * the icons. getType therefore relies on initView having set list and service_phone_list.
 */
package com.syroto.yihome.activity.myservice;

import android.util.Log;
import android.widget.ExpandableListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.adapter.MyServicePhoneAdapter;
import com.syroto.yihome.activity.myservice.bean.MyServicePhoneBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 服务电话
 * 
 */
public class MyServicePhoneAct extends BaseActivity {

	private ExpandableListView service_phone_list;

	private MyServicePhoneAdapter adapter;

	private MyServicePhoneBean bean;

	/**
	 * Nine drawable ids, passed whole to the adapter with the bean.
	 */
	private int[] list;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.myserver_activity_phone);
		getTitleBar().setTitleText("服务电话");
		setToBack();
	}

	@Override
	protected void initView() {
		list = new int[] { R.drawable.myservice_phone_cyhm,
				R.drawable.myservice_phone_yh,
				R.drawable.myservice_phone_ggfw,
				R.drawable.myservice_phone_txkf,
				R.drawable.myservice_phone_tlhk,
				R.drawable.myservice_phone_kdkf,
				R.drawable.myservice_phone_sjsh, R.drawable.myservice_phone_wq,
				R.drawable.myservice_phone_dqcs };
		service_phone_list = (ExpandableListView) findViewById(R.id.service_phone_list);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		// The inherited map is cleared so keys from earlier requests are not sent along.
		mapParam.clear();
		// A null or empty garden id falls back to "1", so the request always carries a gardenId.
		if (AppCom.getGid(context) != null && !"".equals(AppCom.getGid(context))) {
			mapParam.put("gardenId", AppCom.getGid(context));
		} else {
			mapParam.put("gardenId", "1");
		}
		Log.d("gzf", "gardenId:---" + AppCom.getGid(context));
		getType(mapParam);
	}

	public void getType(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend
				.okHttpPostAsyn(
						context,
						"https://api.service.example/convenience_services/query_tel_book.htm",
						mapParam, new YHResultCallback<String>(context) {
							@Override
							public void onBefore(Request request) {
								super.onBefore(request);
							}

							@Override
							public void onResponse(String response) {
								super.onResponse(response);
								Log.d("gzf", response);
								try {
									// The result is only used when the bean reports success and
									// has rows.
									bean = (MyServicePhoneBean) YHResponse
											.getResult(context, response,
													MyServicePhoneBean.class);
									if (bean.isSuccess()) {
										if (bean.getRows() != null) {
											adapter = new MyServicePhoneAdapter(
													context, list, bean);
											service_phone_list
													.setAdapter(adapter);
											// Opens the first group so its entries show without a
											// tap.
											service_phone_list.expandGroup(0);
										} else {
											// A success flag with null rows is shown as an error
											// instead of building an empty list.
											YHToastUtil
													.YIHOMEToast(context,
															"数据错误，请检查网络或重启程序。");
										}
									} else {
										// On failure the server's own message is shown.
										YHToastUtil.YIHOMEToast(context,
												bean.getMsg());
									}
								} catch (Exception e) {
									// Parse errors are only printed, so the list keeps its
									// previous state.
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Request request, Exception e) {
								super.onError(request, e);
								YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
							}
						});
	}

}
