/*
 * Shows invitation records in a plain list fetched for the stored uid, and lets the user delete
 * one by long-pressing its row. getYqjlInfos parses the reply into YqjlInfoResult and hands its
 * info list straight to the inner YqjlAdapter, which builds one row per entry. A long press stores
 * that entry's invite id and opens a confirmation sheet. onClick then either sends the id through
 * deletedata, which reloads on success, or clears it. The push-tag helpers run only after a
 * REGISTER_CODE result.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YqjlInfo;
import norrira.com.cn.zhxq.bean.YqjlInfoResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 */
public class YqjlActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private ListView listview;
	private YqjlAdapter adapter;
	
	/**
	 * Only the adapter's starting data; once a fetch succeeds the adapter reads result's info list
	 * instead, and this list stays empty.
	 */
	private List<YqjlInfo> list = new ArrayList<YqjlInfo>();
	/**
	 * Parsed reply whose info list also becomes the adapter's data, so a row position indexes the
	 * same entry in both.
	 */
	private YqjlInfoResult result ;
	
	private int last_position = -1;
	
	private boolean isStop = false;
	private final int REGISTER_CODE = 3;
	/**
	 * Invite id chosen by the last long press, sent as InviteId by deletedata; cleared when the
	 * sheet is answered with any other button.
	 */
	private String inviteId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_yqjl);
		AppendTitleBody1();
		SetTopBarTitle("邀请记录");
		initView();
		initListener();
		initAdapter();
		initData();
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		isStop = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1001 reloads, request 2 returns RESULT_OK and closes, and REGISTER_CODE confirms
		// the binding and updates the push tag.
		if(requestCode == 1001){
			getYqjlInfos();
		}else if(requestCode == 2){
			setResult(RESULT_OK);
			finish();
		}else if(requestCode == REGISTER_CODE){
			showCrouton("绑定小区成功！");
			setTag();
		}
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
	}

	private void initListener() {
	}

	private void initAdapter() {
		adapter = new YqjlAdapter(this, list);
		listview.setAdapter(adapter);
	}
	
	private void initData() {
		adapter.notifyDataSetChanged();
		getYqjlInfos();
	}

	private void deletedata() {
		// Unlike the reload, the delete request carries only the invite id, not the uid.
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"InviteId", inviteId}
		});
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_DelEltavexInvite.flow", params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(YqjlActivity.this, "玩命加载中...");
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				LoadingDailog.hideLoading();
				// A successful delete triggers a full reload so the removed row disappears.
				getYqjlInfos();
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
				showCrouton(strMsg);
			}
		});
	}
	
	private void getYqjlInfos() {
		String uid = SharepreferenceUtil.getDate(YqjlActivity.this, "uid", "zhxq");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"uid", uid} 
		});
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetEltavexInvite.flow", params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(YqjlActivity.this, "玩命加载中...");
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				// The dialog closes before parsing, so it is dismissed even if the reply is
				// rejected or parsing throws.
				LoadingDailog.hideLoading();
				try {
					result = arg0.read(YqjlInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					// Null result, empty state or null info counts as failure; rows already shown
					// stay as they were, and parse exceptions are only printed.
					if(result==null || TextUtils.isEmpty(result.getState())||result.getInfo()==null){
						showCrouton("获取信息失败！");
						return;
					}
					if(result.getInfo()!=null){
						// Swaps the adapter's list for the parsed one, then redraws.
						adapter.setInfo(result.getInfo());
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
				showCrouton(strMsg);
			}
		});
	}
	
	


	/**
	 * Row adapter over YqjlInfo entries whose list reference can be replaced through setInfo.
	 */
	class YqjlAdapter extends BaseAdapter{

		private Context mContext;
		private LayoutInflater inflater;
		private List<YqjlInfo> list;
		
		public YqjlAdapter(Context context, List<YqjlInfo> list) {
			this.mContext = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}
		/**
		 * Replaces the reference without copying or notifying; callers must call
		 * notifyDataSetChanged afterwards.
		 */
		public void setInfo(List<YqjlInfo> list){
			this.list = list;
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position itself serves as the id.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final int x = position;
			// Inflates a fresh row on every call rather than reusing convertView; the ViewHolder
			// only groups the four views for this one call.
			convertView = inflater.inflate(R.layout.zhxq_kmgm_yqjl_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			
			viewHolder.tv_name.setText(list.get(position).getEltavexName());
			viewHolder.tv_time.setText(list.get(position).getValidDate());
			viewHolder.tv_tel.setText(list.get(position).getBeinvitedPhone());
			viewHolder.tv_address.setText(list.get(position).getAddr());
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					// Reads the entry from result rather than the adapter's list, which matches
					// because setInfo was given result's info list; x is the captured row
					// position.
					if(result.getInfo().size()>0){
						inviteId = result.getInfo().get(x).getInviteId();
						AlertDialogPopupWindow.showSheet(YqjlActivity.this, YqjlActivity.this, "您是否删除记录！", 1);
					}
					// Returns false, so the long press is reported as not consumed.
					return false;
				}
			});
			return convertView;
		}
		
	}
	
	private boolean isEffectiveTime(long time){
		long nowTime = System.currentTimeMillis();
		// True when time is at most 60 000 ms before now, or in the future: 30 000 ms ago passes,
		// 61 000 ms ago does not.
		return (nowTime - time) <= 60*1000;
	}
	
	class ViewHolder {
		TextView tv_name;			///被邀请人
		TextView tv_time;			///有效期
		TextView tv_tel;			///手机号
		TextView tv_address;		///地址
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 confirms deleting the stored invite; any other answer discards it.
		if(whichButton == 1){
			deletedata();
		}else{
			inviteId = "";
		}
	}
	
	/**
	 * 设置推送标签
	 */
	private void setTag(){
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		String gid = SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String tag = account;
		
		// If the cached tag differs from the account, ignoring case, the old tags are removed from
		// the push service before the account is saved as the new tag.
		if(!ContextUtil.getTag(this).equalsIgnoreCase(tag)){
			delTag();
		}
		//缓存新设置的标签
		ContextUtil.saveTag(this, tag);
		
		List<String> tags = ContextUtil.getTags(this);
		// Tags go to the push service only when the cached list is non-empty.
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
			
	}
	/**
	 * 删除推送标签
	 */
	private void delTag(){
		List<String> tags = ContextUtil.getTags(this);
		// Nothing is removed when no tags are cached.
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	
}
