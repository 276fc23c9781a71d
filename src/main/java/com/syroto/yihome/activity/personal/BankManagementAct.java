/*
 * Lists the user's bound bank cards and lets them bind a new one or unbind an existing one.
 * Returning to the screen (onRestart) and a successful delete both call setOtherOper, which posts
 * the customer id and fills the list with a fresh BankManagementAdapter. Adding a card opens a web
 * page in MyWebViewActivity. A long press on a card stores its OpenId and the customer id in
 * fields and shows a confirm sheet, and the sheet's callback onClick(int) then sends those stored
 * values to the delete request.
 */
package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerInfo;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.activity.personal.adapter.BankManagementAdapter;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 银行卡管理
 * 
 */
public class BankManagementAct extends BaseActivity implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private LinearLayout bank_management_add;
	private ListView bank_management_list;
	private BankManagementAdapter adapter;
	/**
	 * OpenId and customerId are written only by the long-press handler and read later by
	 * onClick(int), so they describe the most recently long-pressed card.
	 */
	private String OpenId = "";//解除绑定标识
	private String customerId = "";//银行卡客户编号

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.bank_activity_management);
		getTitleBar().setTitleText("银行卡管理");
		setToBack();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the activity comes back to the foreground, e.g. after the bind-card
		// web page closes, so the list is queried again and shows a newly bound card.
		setOtherOper();
	}

	@Override
	protected void initView() {
		bank_management_add = (LinearLayout) findViewById(R.id.bank_management_add);
		bank_management_list = (ListView) findViewById(R.id.bank_management_list);

	}

	@Override
	protected void setViewOper() {
		bank_management_add.setOnClickListener(this);
		//长按解除绑定
		bank_management_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter built in postCardList holds WitParkManagerInfo.Card items, so the
				// item at the pressed position is cast to that type to read its OpenId.
				WitParkManagerInfo.Card card = (WitParkManagerInfo.Card) parent.getAdapter().getItem(position);
				OpenId = card.getOpenId();//解除绑定标识
				customerId = AppCom.getName(context);//获取银行卡客户编号
				String strConot = "是否解除绑定卡？";
				//显示底部框
				AlertDialogPopupWindow.showSheet(context, BankManagementAct.this,
						strConot, 3, -101, "解除", "取消", "温馨提示");
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setOtherOper() {
		UserInfo userInfo = AppCom.getUserData(context);
		// mapParam is reused across requests, so it is cleared first to drop keys such as OpenId
		// left over from a delete.
		mapParam.clear();
		mapParam.put("customerId", userInfo.getUsername() );
		postCardList(mapParam);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//绑定银行卡
		case R.id.bank_management_add:
			Intent intent = new Intent(context, MyWebViewActivity.class);
			intent.putExtra("url",
					"https://www.portal.example/union1.jsp?customerId="
							+ AppCom.getName(context));
			intent.putExtra("title", "绑定银行卡");
			// Request code 10010; when the web page finishes, onRestart refreshes the list.
			startActivityForResult(intent, 10010);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求查询银行卡列表
	 * @param mapParam
	 */
	public void postCardList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(
				context,
				"https://www.portal.example/bank/pingan/query_open_card_list.htm",
				mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							// YHResponse.getResult parses the JSON into WitParkManagerInfo; any
							// parsing or cast exception is caught below, and the list keeps its
							// previous adapter.
							WitParkManagerInfo payInfo = (WitParkManagerInfo) YHResponse
									.getResult(context, response,
											WitParkManagerInfo.class);
							if (payInfo.isSuccess()) {
								// Each successful query builds a new adapter and replaces the old
								// one rather than updating it in place.
								adapter = new BankManagementAdapter(
										context, payInfo.getRows());
								bank_management_list.setAdapter(adapter);
							} else {
								payInfo.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
	
	
	/**
	 * 请求删除所选卡
	 * @param mapParam
	 */
	public void DelData(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.portal.example/bank/pingan/delete_bank_card.htm", mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							WitParkManagerInfo payInfo = (WitParkManagerInfo) YHResponse.getResult(context, response, WitParkManagerInfo.class);
							if (payInfo.isSuccess()) {
								//删除成功后重新查询银行卡列表
								YHToastUtil.YIHOMEToast(context, "删除成功");
								// After a successful delete, the card list is queried again so the
								// removed card disappears.
								setOtherOper();
							} else {
								payInfo.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		//被点击了“解除”按钮，开始解除所选卡操作
		case  3:
			mapParam.clear();
			mapParam.put("OpenId", OpenId);//银行卡标识
			mapParam.put("customerId", customerId);//用户编号
			DelData(mapParam);
			break;

		default:
			break;
		}
	}
}
