/*
 * Shows the community police officer for the user's garden and lets the user call, like, tread on
 * or comment on that officer. setOtherOper posts gardenId and userId to the query endpoint, stores
 * the parsed reply in FHBean and fills the views through setView. It also switches between the
 * scroll view and the "no data" text. Every click handler reads only the first row of FHBean. Like
 * and tread go through insertZC, which refreshes just the two counters, and returning from any
 * started activity runs the query again.
 */
package com.syroto.yihome.activity.myservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyServicePoliceBean;
import com.syroto.yihome.activity.myservice.bean.MyServicePoliceBeanZC;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 所在地服务员-民警
 * 
 */
public class MyServicePoliceAct extends BaseActivity {

	/** 无数据 */
	private TextView service_police_wu;

	/** 整个scrollview */
	private ScrollView service_police_scr;

	/** 警员姓名 */
	private TextView service_police_name;

	/** 警员编号 */
	private TextView service_police_code;

	/** 所属社区 */
	private TextView service_police_sq;

	/** 电话 */
	private TextView service_police_phone;

	/** 微信 */
	private TextView service_police_weixin;

	/** 派出所 */
	private TextView service_police_station;

	/** 点赞 */
	private TextView service_police_dz;

	/** 跟踩 */
	private TextView service_police_dc;

	/** 评论 */
	private TextView service_police_pl;

	/** 图片 */
	private ImageView service_police_img;

	/** 点赞布局 */
	private LinearLayout service_police_ldz;

	/** 跟踩布局 */
	private LinearLayout service_police_ldc;

	/** 评论布局 */
	private LinearLayout service_police_lpl;

	/** 拨打电话 */
	private LinearLayout service_police_linphone;

	/**
	 * Dialog built fresh on each call click; both of its buttons dismiss it through this field.
	 */
	private AlertDialog isExit;

	/**
	 * Last query result, written only by getPlist's response handler; null until that reply is
	 * parsed, and only row 0 is ever read.
	 */
	private MyServicePoliceBean FHBean;

	/**
	 * Last like/tread result; only zan and cai of its row 0 are read.
	 */
	private MyServicePoliceBeanZC ZCBean;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.myserver_activity_police);
		getTitleBar().setTitleText("社区民警");
		setToBack();
	}

	@Override
	protected void initView() {
		service_police_scr = (ScrollView) findViewById(R.id.service_police_scr);
		service_police_wu = (TextView) findViewById(R.id.service_police_wu);
		service_police_name = (TextView) findViewById(R.id.service_police_name);
		service_police_code = (TextView) findViewById(R.id.service_police_code);
		service_police_sq = (TextView) findViewById(R.id.service_police_sq);
		service_police_phone = (TextView) findViewById(R.id.service_police_phone);
		service_police_weixin = (TextView) findViewById(R.id.service_police_weixin);
		service_police_station = (TextView) findViewById(R.id.service_police_station);
		service_police_dz = (TextView) findViewById(R.id.service_police_dz);
		service_police_dc = (TextView) findViewById(R.id.service_police_dc);
		service_police_pl = (TextView) findViewById(R.id.service_police_pl);
		service_police_img = (ImageView) findViewById(R.id.service_police_img);
		service_police_ldz = (LinearLayout) findViewById(R.id.service_police_ldz);
		service_police_ldc = (LinearLayout) findViewById(R.id.service_police_ldc);
		service_police_lpl = (LinearLayout) findViewById(R.id.service_police_lpl);
		service_police_linphone = (LinearLayout) findViewById(R.id.service_police_linphone);
	}

	/**
	 * Precondition: FHBean is a successful result whose row 0 has a non-null police name, which is
	 * the only case in which getPlist calls this.
	 */
	private void setView() {
		service_police_name.setText("本社区民警："
				+ FHBean.getRows().get(0).getPoliceName());
		service_police_code.setText(FHBean.getRows().get(0).getAreaCode());
		service_police_sq.setText(FHBean.getRows().get(0).getCommunity());
		service_police_phone.setText(FHBean.getRows().get(0).getPhoneNum());
		service_police_weixin.setText(FHBean.getRows().get(0).getWeiXin());
		service_police_station.setText(FHBean.getRows().get(0).getStation());
		service_police_dz.setText(FHBean.getRows().get(0).getZan());
		service_police_dc.setText(FHBean.getRows().get(0).getCai());
		service_police_pl.setText(FHBean.getRows().get(0).getCnt());
		YHImageLoadUtil.loadImage(FHBean.getRows().get(0).getPicurl(),service_police_img);
	}

	@Override
	protected void setViewOper() {
		service_police_ldz.setOnClickListener(this);
		service_police_ldc.setOnClickListener(this);
		service_police_lpl.setOnClickListener(this);
		service_police_linphone.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		// mapParam is shared with the click handlers, which leave policeId and type in it;
		// clearing first keeps those keys out of the query.
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		mapParam.put("userId", AppCom.getId(context));
		// Runs asynchronously; the views change only when the response arrives.
		getPlist(mapParam);
	}

	@Override
	public void onClick(View v) {
		// Guards every click, since FHBean stays null or empty until a successful query and row 0
		// is read below.
		if (FHBean == null || FHBean.getRows() == null || FHBean.getRows().isEmpty()) {
			YHToastUtil.YIHOMEToast(context, "获取数据错误。");
			return;
		}
		switch (v.getId()) {
		case R.id.service_police_linphone: // 拨打电话
			// An empty phone number shows an error toast instead of the dialog.
			if (!FHBean.getRows().get(0).getPhoneNum().equals("")) {
				isExit = new AlertDialog.Builder(context).create();
				isExit.show();
				Window window = isExit.getWindow();
				// The dialog's content view can only be replaced after show() has created its
				// window, so the order of these calls matters.
				window.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
				TextView mall_dialog_qd = (TextView) window
						.findViewById(R.id.mall_dialog_qd);
				TextView mall_dialog_qx = (TextView) window
						.findViewById(R.id.mall_dialog_qx);
				TextView mall_dialog_bt = (TextView) window
						.findViewById(R.id.mall_dialog_bt);
				TextView mall_dialog_nr = (TextView) window
						.findViewById(R.id.mall_dialog_nr);
				mall_dialog_bt.setText("提示");
				mall_dialog_nr.setText(FHBean.getRows().get(0).getPhoneNum());
				mall_dialog_qd.setText("呼叫");
				mall_dialog_qx.setText("取消");
				mall_dialog_qd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call at once rather than opening the dialer, so
						// the dialog above serves as the confirmation step.
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:"
										+ FHBean.getRows().get(0).getPhoneNum()));
						startActivity(intent);
						isExit.dismiss();
					}
				});
				mall_dialog_qx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isExit.dismiss();
					}
				});
			} else {
				YHToastUtil.YIHOMEToast(context, "获取数据错误。");
			}
			break;
		case R.id.service_police_ldz: // 点赞
			// Both this branch and the tread branch gate on the same flag from the last query.
			// insertZC updates only the displayed counts, not FHBean, so the flag stays as queried
			// until the next refresh.
			if(FHBean.getRows().get(0).getFlagZan().equals("N")){
				mapParam.clear();
				mapParam.put("userId", AppCom.getId(context));
				mapParam.put("policeId", FHBean.getRows().get(0).getPoliceId());
				// The type value distinguishes the two actions: "1" is a like here and "2" is a
				// tread below.
				mapParam.put("type", "1");
				insertZC(mapParam);
			} else {
				YHToastUtil.YIHOMEToast(context, "你已点过赞，请勿重复点击。");
			}
			break;
		case R.id.service_police_ldc: // 踩一脚
			if(FHBean.getRows().get(0).getFlagZan().equals("N")){
				mapParam.clear();
				mapParam.put("userId", AppCom.getId(context));
				mapParam.put("policeId", FHBean.getRows().get(0).getPoliceId());
				mapParam.put("type", "2");
				insertZC(mapParam);
			} else {
				YHToastUtil.YIHOMEToast(context, "你已点过踩，请勿重复点击。");
			}
			break;
		case R.id.service_police_lpl: // 跟帖评论
			Intent FHPLintent = new Intent(context,
					MyServiceCommentAct.class);
			// The comment screen receives only the officer id.
			FHPLintent.putExtra("policeId", FHBean.getRows().get(0)
					.getPoliceId());
			// onActivityResult ignores this request code and the result, so coming back from the
			// comment screen always re-queries.
			startActivityForResult(FHPLintent, 10001);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a like or tread and, when the reply succeeds with a non-null zan in row 0, copies the
	 * new like and tread counts into the two counters. A failed reply shows its message; parse
	 * errors or an empty row list end in the catch and only print a stack trace.
	 */
	public void insertZC(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend
				.okHttpPostAsyn(
						context,
						"https://api.service.example/convenience_services/add_police_clicklike.htm",
						mapParam, new YHResultCallback<String>(context) {
							@Override
							public void onBefore(Request request) {
								super.onBefore(request);
							}

							@Override
							public void onResponse(String response) {
								super.onResponse(response);
								// Raw response is logged under a fixed tag for debugging.
								Log.d("gzf", response);
								try {
									ZCBean = (MyServicePoliceBeanZC) YHResponse
											.getResult(context, response,
													MyServicePoliceBeanZC.class);
									if (ZCBean.isSuccess()) {
										if (ZCBean.getRows().get(0).getZan() != null) {
											service_police_dz.setText(ZCBean
													.getRows().get(0).getZan());
											service_police_dc.setText(ZCBean
													.getRows().get(0).getCai());
										} else {
											YHToastUtil
													.YIHOMEToast(context,
															"或因网络原因导致数据无法获取，请检查网络或重启本程序。");
										}
									} else {
										YHToastUtil.YIHOMEToast(context,
												ZCBean.getMsg());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// Network failures only toast; the displayed counts are left
							// unchanged.
							@Override
							public void onError(Request request, Exception e) {
								super.onError(request, e);
								YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
							}
						});
	}

	/**
	 * Fetches the officer for the given map and decides visibility. A successful reply with a
	 * named officer shows the scroll view and fills it; any other reply hides it and shows the "no
	 * data" text with a toast.
	 */
	public void getPlist(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend
				.okHttpPostAsyn(
						context,
						"https://api.service.example/convenience_services/query_police.htm",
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
									FHBean = (MyServicePoliceBean) YHResponse
											.getResult(context, response,
													MyServicePoliceBean.class);
									if (FHBean.isSuccess()) {
										// A successful reply whose first row has no police name is
										// treated the same as no data.
										if (FHBean.getRows().get(0)
												.getPoliceName() != null) {
											service_police_scr
													.setVisibility(View.VISIBLE);
											service_police_wu
													.setVisibility(View.GONE);
											setView();
										} else {
											service_police_scr
													.setVisibility(View.GONE);
											service_police_wu
													.setVisibility(View.VISIBLE);
											YHToastUtil
													.YIHOMEToast(context,
															"或因网络原因导致数据无法获取，请检查网络或重启本程序。");
										}
									} else {
										service_police_scr
												.setVisibility(View.GONE);
										service_police_wu
												.setVisibility(View.VISIBLE);
										YHToastUtil.YIHOMEToast(context,
												FHBean.getMsg());
									}
								} catch (Exception e) {
									// Exceptions here, such as an empty row list, leave both views
									// in their previous visibility state.
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Request request, Exception e) {
								super.onError(request, e);
								// On a connection error FHBean keeps its previous value, so clicks
								// still work on old data if an earlier query succeeded.
								YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the parameters and re-queries after any returning activity, which picks up new
		// comment counts and flags.
		setOtherOper();
	}

}
