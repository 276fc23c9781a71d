/*
 * Loads the users returned for the bound garden into a list and lets the user search by keyword to
 * open the person-add screen for the first match. Both the initial load in setOtherOper and the
 * search in onClick first check that a login id and a garden id are stored. If either is empty,
 * they show a toast, start LoginAct or PlotAct, and close this screen. Each request refills the
 * inherited shared mapParam and calls getContactList with a mode. The mode tells the asynchronous
 * callback whether to replace the list (1) or open the first matching user (2).
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourAddFriendAdt;
import com.syroto.yihome.activity.neighbour.bean.AddFriendResult;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.ActManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 邻里列表界面
 */
public class NeighbourAddFriendAct extends BaseActivity {
	private EditText ed_search;
	private ListView neighbour_list;
	private NeighbourAddFriendAdt adapter;
	private TextView tv_search;
	/**
	 * limit and offset are never reassigned here, so every request sends offset 0 and limit 0 +
	 * 999 = 999.
	 */
	private int limit=999;
	private int offset=0;
	public static boolean bool=false;
	/**
	 * Backing list of the adapter; each mode-1 response replaces its contents and builds a new
	 * adapter over it.
	 */
	protected List<AddFriendResult> contactList = new ArrayList<AddFriendResult>();
	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_add_friends);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		neighbour_list=(ListView) findViewById(R.id.neighbour_list);
		ed_search = (EditText) findViewById(R.id.ed_search);
		tv_search=(TextView) findViewById(R.id.tv_search);
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		tv_search.setOnClickListener(this);
		neighbour_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}

	@Override
	protected void setOtherOper() {
		// The login id is checked before the garden id, so a logged-out user is sent to LoginAct
		// rather than PlotAct.
		if(!AppCom.getId(context).equals("")){
			if(AppCom.getGid(context).equals("")){
				YHToastUtil.YIHOMEToast(context,"请先绑定小区");
				context.startActivity(new Intent(context, PlotAct.class));
				// Closes this screen after starting the redirect target.
				ActManager.getAppManager().finishActivity();
			}else{
				// Clearing drops any keyWord left by an earlier search before the list request is
				// built.
				mapParam.clear();
				mapParam.put("gardenId", AppCom.getGid(context));
				mapParam.put("limit", (offset + limit)+"");
				mapParam.put("offset", offset+"");
				mapParam.put("isMyFriend", "0");
				getContactList(mapParam,1);
			}
		}
		else{
			YHToastUtil.YIHOMEToast(context,"请先登录系统");
			context.startActivity(new Intent(context, LoginAct.class));
			ActManager.getAppManager().finishActivity();
			
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_search:
			// The keyword is read as typed; an empty string is still sent.
			String username = ed_search.getText().toString();
			if(!AppCom.getId(context).equals("")){
				if(AppCom.getGid(context).equals("")){
					YHToastUtil.YIHOMEToast(context,"请先绑定小区");
					context.startActivity(new Intent(context, PlotAct.class));
					ActManager.getAppManager().finishActivity();
				}else{
					// Clearing also removes gardenId, so the search request carries only paging,
					// keyWord and isMyFriend.
					mapParam.clear();
					mapParam.put("limit", (offset + limit)+"");
					mapParam.put("offset", offset+"");
					mapParam.put("keyWord", username);
					mapParam.put("isMyFriend", "0");
					getContactList(mapParam,2);
				}
			}
			else{
				YHToastUtil.YIHOMEToast(context,"请先登录系统");
				context.startActivity(new Intent(context, LoginAct.class));
				ActManager.getAppManager().finishActivity();
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts mapParam asynchronously; mode 1 shows all returned rows in the list, and any other
	 * mode opens the first user found.
	 */
	protected void getContactList(ConcurrentHashMap<String, String> mapParam,final int mode) {
		YHHttpFrameExtend.okHttpPostAsyn(
				context,
				"https://www.neighbour-app.example/huanxin/query_friend_for_add.htm",
				mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onResponse(String response) {
						try {
							// Any exception while parsing or handling the response is caught below
							// and only printed, leaving the screen unchanged.
							AddFriendResult result = YHResponse.getResult(
									context, response,
									AddFriendResult.class);
							if (result.isSuccess()) {
								if(mode==1){
									contactList.clear();
									contactList.addAll(result.getRows());
									adapter = new NeighbourAddFriendAdt(
											context, contactList);
									neighbour_list.setAdapter(adapter);	
								}else{
									// Only the first user of the first row's hRows is used; if
									// either level is empty, the no-match toast is shown.
									if(result.getRows().size()>0){
										if(result.getRows().get(0).gethRows().size()>0){
											String username=result.getRows().get(0).gethRows().get(0).getUserName();
											Intent intent=new Intent(NeighbourAddFriendAct.this,NeighbourPersonAddAct.class);//通讯录个人信息
											// NeighbourPersonAddAct receives the matched user
											// under the extra key "username".
											intent.putExtra("username", username);
											startActivity(intent);
										}else{
											YHToastUtil.YIHOMEToast(context, "没有查询到符合的用户！");
										}
										
									}
									else{
										YHToastUtil.YIHOMEToast(context, "没有查询到符合的用户！");
									}										
								}										
							 }
							 else {
								// On a failed result, the message returned in the response is
								// shown as a toast.
								YHToastUtil.YIHOMEToast(context,
										result.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// Network errors are ignored, so the list stays as it was and no message
					// appears.
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onAfter() {
					}
				});
	}
}
