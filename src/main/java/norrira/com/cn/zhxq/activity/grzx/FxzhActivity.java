/*
 * Shows a screen that loads a list of accounts for the stored uid, gid and hid and offers two
 * actions on an entry: one posts a phone number with uid and gid, the other posts a user id with
 * the stored house id, admin id and two fixed flags. Both actions reload the list through
 * getFxzhInfo when the server answers with state "0". The list field is shared with the adapter,
 * so each reload rewrites it in place. The isLoading flag stops a second list fetch while one is
 * pending.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.FxzhAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.FxzhInfo;
import norrira.com.cn.zhxq.bean.FxzhInfoResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 房下账户
 * </p>
 * 
 */
public class FxzhActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

	private TextView tv_fxzh_hint;
	private ListView listview;
	/**
	 * This same instance is handed to the adapter, so it must be changed in place and never
	 * reassigned, or the adapter would keep showing the old list.
	 */
	private List<FxzhInfo> list = new ArrayList<FxzhInfo>();
	private FxzhAdapter adapter;
	private String uid;
	private String gid;
	private String hid;

	/**
	 * Set true in the fetch's onStart and false again on success or failure, so only the list
	 * fetch, not the two actions, is guarded.
	 */
	private boolean isLoading = false;
	private boolean isDestroy = false;
	/**
	 * telephone and UserId start empty and are what onClick sends for buttons 1 and 2, so they
	 * must be set before the dialog reports a click, or an empty value is posted.
	 */
	public String telephone = "";
	public String UserId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_fxzh);
		
		// initView must come before initAdapter because the adapter is attached to listview, and
		// initAdapter before initData because the fetch result is pushed through the adapter.
		initView();
		initAdapter();
		initListener();
		initData();
		
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
		tv_fxzh_hint = (TextView) findViewById(R.id.tv_fxzh_hint);
	}

	private void initListener() {
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		this.SetTopBarTitle(getString(R.string.zhxq_grzx_fxzh));
		// Each id is read under the "zhxq" store and kept in a field, so a later getFxzhInfo
		// reuses these values rather than reading them again.
		uid = SharepreferenceUtil.getDate(FxzhActivity.this, "uid", "zhxq");
		gid = SharepreferenceUtil.getDate(FxzhActivity.this, "gid", "zhxq");
		hid = SharepreferenceUtil.getDate(FxzhActivity.this, "hid", "zhxq");
		getFxzhInfo();
	}
	
	private void initAdapter() {
		adapter = new FxzhAdapter(FxzhActivity.this, list);
		listview.setAdapter(adapter);
	}

	/**
	 * 获取房下账户
	 */
	private void getFxzhInfo() {
		// While a fetch is pending, only the loading dialog is shown again and no new request is
		// sent.
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求中");
			return;
		}
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper
				.initParams(this,
						new String[][] { { "uid", uid }, { "gid", gid },{"hid",hid} });
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_house_accountlist.flow",
						norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(FxzhActivity.this,
										"请求中");
								isLoading = true;
							}

							@Override
							public void onSuccess(NorriRaAjaxResult t) {
								LoadingDailog.hideLoading();
								try {
									// The flag is cleared before the isDestroy check, so a result
									// arriving after that point still unblocks later fetches.
									isLoading = false;
									if (isDestroy)
										return;
									String default_msg = "获取房下帐号失败！";
									if (t == null) {
										showCrouton(default_msg);
										return;
									}
									FxzhInfoResult result = t.read(
											FxzhInfoResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									if (result == null) {
										showCrouton(default_msg);
										return;
									}

									// Example: state "1" with msg "x" shows "x"; state "1" with an
									// empty msg shows the default text; an empty state always
									// shows the default text.
									String msg_error = default_msg;
									String state = result.getState();
									if (TextUtils.isEmpty(state)) {
										showCrouton(default_msg);
										return;
									} else if (!state.equalsIgnoreCase("0")) {
										if (!TextUtils.isEmpty(result.getMsg())) {
											msg_error = result.getMsg();
										}
										showCrouton(msg_error);
										return;
									}
									
									List<FxzhInfo> list = result.getInfo();
									// An empty list, or one whose first entry is null, shows the
									// hint and hides the list without clearing the adapter's data.
									if (list == null || list.size() <= 0 || list.get(0) == null) {
										tv_fxzh_hint.setVisibility(View.VISIBLE);
										listview.setVisibility(View.GONE);
										return;
									}
									tv_fxzh_hint.setVisibility(View.GONE);
									listview.setVisibility(View.VISIBLE);
									// The local list shadows the field, hence the qualified name;
									// with two entries from the server, the hint is hidden and the
									// list shows those two rows.
									FxzhActivity.this.list.clear();
									FxzhActivity.this.list.addAll(list);
									adapter.notifyDataSetChanged();
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								isLoading = false;
								// The server message replaces the default text only when it is not
								// empty.
								String msg_error = "获取房下帐号失败！";
								if (!TextUtils.isEmpty(strMsg)) {
									msg_error = strMsg;
								}
								LoadingDailog.hideLoading();
								showCrouton(msg_error);
							}
						});
	}

	public void delateFxzhInfo(String phone) {
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_house_delaccount.flow",
						HttpHelper
								.initParams(
										this,
										new String[][] {
												{
														"uid",
														SharepreferenceUtil
																.getDate(
																		this,
																		"uid",
																		"zhxq") },
												{
														"gid",
														SharepreferenceUtil
																.getDate(
																		this,
																		"gid",
																		"zhxq")},
												{
														"phonenum",
														phone} }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										FxzhActivity.this, "提交中...");
							}

							// A failed request only closes the dialog, with no message and no
							// reload.
							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult t) {
								LoadingDailog.hideLoading();
								JSONObject json;
								try {
									json = new JSONObject(t.getResult());
									// getString throws if "state" or "msg" is missing, so a reply
									// of state "0" without "msg" lands in the catch and the list
									// is not reloaded.
									String state = json.getString("state");
									String msg = json.getString("msg");
									if (!"0".equals(state)) {
										showCrouton(msg);
									} else {
										getFxzhInfo();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}
	 

	/**
	 * The UserId parameter shadows the public field of the same name, so the argument, not the
	 * field, is sent.
	 */
	public void renFxzhInfo(String UserId) {
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_frz.flow",
						HttpHelper
								.initParams(
										this,
										new String[][] {
												{
														"UserId",
														UserId},
												{
														"HouseId",
														SharepreferenceUtil
																.getDate(
																		this,
																		"hid",
																		"zhxq")},
												
												{
														"AdminId",
														SharepreferenceUtil
																.getDate(
																		this,
																		"uid",
																		"zhxq") },
												{
														"FlagOwner",
														"N" },
												{
														"FlagCheck",
														"Y" }}),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										FxzhActivity.this, "提交中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult t) {
								LoadingDailog.hideLoading();
								JSONObject json;
								// As in delateFxzhInfo, the list is refetched only when state is
								// "0" and both keys are present.
								try {
									json = new JSONObject(t.getResult());
									String state = json.getString("state");
									String msg = json.getString("msg");
									if (!"0".equals(state)) {
										showCrouton(msg);
									} else {
										getFxzhInfo();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 maps to delateFxzhInfo and button 2 to renFxzhInfo; any other value does
		// nothing.
		if (whichButton == 1) {
			delateFxzhInfo(telephone);
		}
		if (whichButton == 2) {
			renFxzhInfo(UserId);
		}
	}
}
