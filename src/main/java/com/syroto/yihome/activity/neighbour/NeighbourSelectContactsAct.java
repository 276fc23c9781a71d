/*
 * Shows a screen for picking friends to invite into an existing chat group, which comes from the
 * "Group" intent extra. The group is read from the YHAppConfig.groupurl cache when a non-null
 * entry exists; otherwise getGroupList fetches it and stores the result in the cache. setOtherOper
 * loads the friend list and, if it is non-empty, queries the group's members so that current
 * members and the current user are removed. Tapping a row toggles that user's bool flag, and
 * setNum shows the count on the confirm button. Confirming runs GroupTask in the background, which
 * adds the selected user names through the Hyphenate group manager and closes the screen on
 * success.
 */
package com.syroto.yihome.activity.neighbour;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourSelectMembersAdt;
import com.syroto.yihome.activity.neighbour.bean.ContactsResult;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class NeighbourSelectContactsAct extends BaseActivity implements NeighbourSelectMembersAdt.OnItemClick{
	private GroupsResult.Group g;
	private NeighbourSelectMembersAdt adapter;
	private ListView neighbour_list;
	/**
	 * Shared by the adapter, onItemClick, setNum and GroupTask; an EaseUser whose bool flag is
	 * true counts as selected.
	 */
	private List<EaseUser> list=new ArrayList<EaseUser>();
	private TextView tv_right;
	 
	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_select_contacts);
	}
	@Override
	protected void initView() {
		neighbour_list = (ListView) findViewById(R.id.neighbour_list);
		tv_right = (TextView) findViewById(R.id.tv_right);
		if (getIntent().getSerializableExtra("Group") != null) {
			GroupsResult.Group group=(GroupsResult.Group) getIntent().getSerializableExtra("Group");
			// A cached entry is used only when its key is present and its value is non-null; in
			// any other case the group is fetched and then cached in the callback.
			if(YHAppConfig.groupurl.containsKey(group.getGroupId())&&YHAppConfig.groupurl.get(group.getGroupId())!=null){
				g=YHAppConfig.groupurl.get(group.getGroupId());
			}else{
				getGroupList(group.getGroupId(), new BaseActivity.ONClick<GroupsResult.Group>() {
					@Override
					public void onClick(GroupsResult.Group obj) {
						g=obj;	
						if(YHAppConfig.groupurl.containsKey(g.getGroupId())){
							YHAppConfig.groupurl.remove(g.getGroupId());
						}
						YHAppConfig.groupurl.put(g.getGroupId(), g);
					}
				});
			}
		} else {
			// With no group extra there is nothing to invite into, so the screen shows an error
			// toast and closes.
			YHToastUtil.YIHOMEToast(context,"数据异常!");
			closeAct();
		}
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		tv_right.setOnClickListener(this);
		adapter=new NeighbourSelectMembersAdt(context, list,this);
		neighbour_list.setAdapter(adapter);
		setNum();
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		// Offset 0 with limit 999 asks for up to 999 friends in a single page.
		mapParam.put("limit", "999");
		mapParam.put("offset", "0");
		getContactList(mapParam);
	}
	
	private int num=0;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// The confirm button does nothing until at least one row is selected; num is kept
			// current by setNum.
			if(num>0){
				GroupTask g=new GroupTask();
				g.execute();
			}
			break;
		default:
			break;
		}
	}
	
	class GroupTask extends AsyncTask<String, String, Boolean>{
		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
				YHToastUtil.YIHOMEToast(context, "已邀请加入!");
				closeAct();
			}else{
				YHToastUtil.YIHOMEToast(context, "邀请失败！");
			}
		}
		@Override
		protected Boolean doInBackground(String... params) {			
			try {
				// The group may still be missing if the asynchronous fetch has not yet returned,
				// so the task reports failure instead of calling the SDK.
				if (null == g)
					return false;
				// Names of the selected rows are collected and copied into an array because
				// addUsersToGroup takes a String array.
				List<String> l=new ArrayList<>();
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).bool)
						l.add(list.get(i).getUserName());
				}
				String[] strs = new String[l.size()];    
				for (int i = 0; i < l.size(); i++) {    
					strs[i] = l.get(i);    
				}
				// This is a blocking SDK call, which is why it runs in doInBackground; a
				// HyphenateException turns into the failure toast.
				EMClient.getInstance().groupManager().addUsersToGroup(g.getGroupId(), strs);
			} catch (HyphenateException e) {   
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
	}
	
	/**
	 * 查询群成员
	 * 
	 * @param mapParams request parameter
	 */
	protected void getQueryGroupMember(ConcurrentHashMap<String, String> mapParams) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-service.example/huanxin/query_im_chat_groups_member.htm", mapParams, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);

			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);

				try {
					GroupsResult result = (GroupsResult) YHResponse.getResult(context, response, GroupsResult.class);
					if (result.isSuccess()) {
						// For each group member, matching friends are removed, and so is the
						// current user. After list.remove(j), j-- makes the next pass check the
						// same index again; for example, removing index 2 shifts the old index 3
						// into slot 2, and that slot is then checked.
						for (int i = 0; i < result.getRows().size(); i++) {
							GroupsResult.Group g=result.getRows().get(i);
							for (int j = 0; j < list.size(); j++) {
								if(list.get(j).getUserName().equals(g.getUserName())||list.get(j).getUserName().equals(YHAppConfig.getInstance().getCurrentUserName())){	
									list.remove(j);
									j--;
								}							
							}
						}						
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					} else {
						YHToastUtil.YIHOMEToast(context, result.getMsg());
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
	 * 
	 * 获取好友列表
	 * 
	 * @param mapParams request parameter
	 */
	protected void getContactList(ConcurrentHashMap<String, String> mapParams) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-service.example/huanxin/query_im_friend.htm", mapParams, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String response) {
				try {
					ContactsResult result = (ContactsResult) YHResponse.getResult(context, response, ContactsResult.class);
					if (result.isSuccess()) {
							// Clearing before addAll makes a repeated load replace the rows
							// instead of appending duplicates.
							list.clear();
							list.addAll(result.getRows());
							if(list.size()>0){
								mapParam.clear();
								// The group id is taken from the intent extra rather than from g,
								// because g may not be filled in yet; up to 99 members are
								// requested.
								mapParam.put("groupId",((GroupsResult.Group) getIntent().getSerializableExtra("Group")).getGroupId());
								mapParam.put("limit", "99");
								mapParam.put("offset", "0");		
								getQueryGroupMember(mapParam);
							}
					} else {
						YHToastUtil.YIHOMEToast(context, result.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onAfter() {
			}
		});
	}
	
	@Override
	public void onItemClick(int position) {
			// Flips the selection state of the tapped row, refreshes the list, then recounts so
			// the button label matches.
			if(list.get(position).bool){
				list.get(position).bool=false;
			}else{
				list.get(position).bool=true;
			}
			adapter.setList(list);
			adapter.notifyDataSetChanged();	
			setNum();
	}
	
	public void  setNum(){
		// The count is rebuilt from scratch on every call by scanning the whole list, so it always
		// matches the flags.
		num=0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).bool){
				num++;
			}
		}
		
		tv_right.setText("确定("+num+")");
	}
}
