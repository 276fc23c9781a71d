/*
 * Shows door-opening records as an expandable list of groups, each holding Yqjl entries, fetched
 * for the stored uid and fetched again after each successful delete. getYqjlInfos parses the reply
 * into KmjlInfoResult, and checkList rebuilds the shared list in place. checkList then posts
 * message 0 to stateHandler, which redraws and re-expands a group. A long press on a group header
 * stores that group's first delete date and opens a confirmation sheet; onClick then runs
 * deletedata or clears the date. Expansion tracking pauses while groupExpandEnabled is false.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.KmjlAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.KmjlInfo;
import norrira.com.cn.zhxq.bean.KmjlInfoResult;
import norrira.com.cn.zhxq.bean.Yqjl;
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
 * 开门记录
 */
public class KmjlActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private ExpandableListView listview;
	private KmjlAdapter adapter;
	
	/**
	 * Backs the adapter; checkList clears and refills it in place rather than reassigning it, so
	 * the object handed to KmjlAdapter is the one that changes.
	 */
	private List<KmjlInfo> list = new ArrayList<KmjlInfo>();
	/**
	 * Last parsed reply; the long-press handler indexes its groups directly by the row's group
	 * tag.
	 */
	private KmjlInfoResult result;
	
	/**
	 * Index of the group most recently expanded, or -1 before any expansion; used both to keep one
	 * group open and to re-expand after a refresh.
	 */
	private int last_position = -1;
	
	private boolean isStop = false;
	private final int REGISTER_CODE = 3;
	/**
	 * Delete date of the group picked by a long press, sent as dt by deletedata; reset to empty
	 * when the sheet is answered with any other button.
	 */
	private String date = ""; 
	/**
	 * False from a long press until the sheet is dismissed or the delete succeeds; while false,
	 * expanding a group neither collapses the previous one nor moves last_position.
	 */
	private boolean groupExpandEnabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmjl);
		AppendTitleBody1();
		SetTopBarTitle("开门记录");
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
		// Request 1001 reloads the records, request 2 passes RESULT_OK back and closes, and
		// REGISTER_CODE confirms the binding and refreshes the push tag.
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
		listview = (ExpandableListView) findViewById(R.id.listview);
	}

	private void initListener() {
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Consumes every child click without acting on it.
				return true;
			}
		});
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				if(groupExpandEnabled){
					// Keeps at most one group open: expanding group 4 while group 1 is open
					// collapses 1 and sets last_position to 4.
					if(last_position >= 0 && last_position != groupPosition){
						listview.collapseGroup(last_position);
					}
					last_position = groupPosition;
				}
			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Rows carry their group index and child index as view tags; a child index of -1
				// marks a group header, the only row that offers deletion.
				int first = (Integer) arg1.getTag(R.id.tag_first);
				int second = (Integer) arg1.getTag(R.id.tag_second);
				
				if(second == -1){
					// Empty groups have no delete date to send, so no sheet opens for them.
					if(result.getInfo().get(first).getData().size()>0){
						date = result.getInfo().get(first).getData().get(0).getDelDate();
						AlertDialogPopupWindow.showSheet(KmjlActivity.this, KmjlActivity.this, "您是否删除记录！", 1);
						groupExpandEnabled = false;
					}
				}
				return false;
			}
		});
	}

	private void initAdapter() {
		adapter = new KmjlAdapter(this, list);
		listview.setAdapter(adapter);
	}
	
	private void initData() {
		adapter.notifyDataSetChanged();
		getYqjlInfos();
	}

	private void deletedata() {
		// The delete is keyed by user and date together: uid from preferences, dt from the long
		// press.
		String uid = SharepreferenceUtil.getDate(KmjlActivity.this, "uid", "zhxq");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"uid", uid},
				{"dt", date}
		});
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_DelEltavexLog.flow", params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(KmjlActivity.this, "玩命加载中...");
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				LoadingDailog.hideLoading();
				// Tracking resumes only after a successful delete, then the whole list is fetched
				// again.
				groupExpandEnabled = true;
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
		String uid = SharepreferenceUtil.getDate(KmjlActivity.this, "uid", "zhxq");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"uid", uid}
		});
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetEltavexLog.flow", params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(KmjlActivity.this, "玩命加载中...");
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				// The dialog is hidden before parsing, so it closes even when the reply is
				// rejected or parsing throws.
				LoadingDailog.hideLoading();
				try {
					result = arg0.read(KmjlInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					// A missing result, empty state or null info counts as failure and leaves the
					// current rows untouched; parse exceptions are only printed.
					if(result==null || TextUtils.isEmpty(result.getState())||result.getInfo()==null){
						showCrouton("获取信息失败！");
						return;
					}
					if(result.getInfo()!=null){
						checkList(result.getInfo());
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
	 * Copies each group into a new KmjlInfo holding the same Yqjl objects, relying on a fresh
	 * KmjlInfo already having a data list to add to.
	 */
	private void checkList(List<KmjlInfo> _list){
		List<KmjlInfo> newList = new ArrayList<KmjlInfo>();
		int i, j;
		for(i=0; i<_list.size(); i++){
			KmjlInfo info = new KmjlInfo();
			info.setType(_list.get(i).getType());
			for(j=0; j<_list.get(i).getData().size(); j++){
				Yqjl Yqjl = _list.get(i).getData().get(j);
				info.getData().add(Yqjl);
			}
			newList.add(info);
		}
		// When rows were already shown, each new entry is matched against the old ones by logtime.
		if(list.size() > 0){
			for(i=0; i<newList.size(); i++){
				KmjlInfo info = new KmjlInfo();
				info.setType(newList.get(i).getType());
				for(j=0; j<newList.get(i).getData().size(); j++){
					Yqjl yqjl = newList.get(i).getData().get(j);
					setNewList(newList, i, j);
				}
			}
		}
			
		list.clear();
		list.addAll(newList);
		// The redraw and re-expansion run about 100 ms later through stateHandler.
		stateHandler.sendEmptyMessageDelayed(0, 100);
	}
	
	/**
	 * Scans old groups in order and stops at the first child with an equal logtime, copying its
	 * eltavexName onto newList's entry at gp, cp; with no match that entry is left unchanged. Old
	 * entries need a non-null logtime, since equals is called on them.
	 */
	private void setNewList(List<KmjlInfo> newList, int gp, int cp){
		int i, j;
		boolean end = false;
		for(i=0; i<list.size(); i++){
			List<Yqjl> data = list.get(i).getData();
			for(j=0; j<data.size(); j++){
				Yqjl Yqjl = data.get(j);
				if(Yqjl.getLogtime().equals(newList.get(gp).getData().get(cp).getLogtime())){
				newList.get(gp).getData().get(cp).setEltavexName(Yqjl.getEltavexName());
				newList.get(gp).getData().get(cp).setLogtime(Yqjl.getLogtime());
				end = true;
				break;
				}
			}
			if(end) break;
		}
	}
	
	
	private boolean isEffectiveTime(long time){
		long nowTime = System.currentTimeMillis();
		// True when time is at most 60 000 ms before now, or in the future: 30 000 ms ago passes,
		// 61 000 ms ago does not.
		return (nowTime - time) <= 60*1000;
	}
	
	
	Handler stateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();//重新绘制
				// Re-expands the group before the one last recorded: last_position 3 opens group
				// 2, while 0 or -1 opens nothing.
				int index = last_position - 1;
				if(index >= 0){
					listview.expandGroup(index);
				}
				break;
			case 2:
				adapter.notifyDataSetChanged();
				// Message 2 expands the group given in arg1 and sets isStop, which onRestart
				// clears.
				listview.expandGroup(msg.arg1);
				isStop = true;
				break;
			}
			
		};
	};


	@Override
	public void onClick(int whichButton) {
		// Button 1 confirms the delete; any other answer drops the pending date and resumes
		// expansion tracking.
		if(whichButton == 1){
			deletedata();
		}else{
			date = "";
			groupExpandEnabled = true;
		}
	}
	
	/**
	 * 设置推送标签
	 */
	private void setTag(){
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		String gid = SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String tag = account;
		
		// When the cached tag differs from the account, ignoring case, the old tags are removed
		// from the push service before the account is cached as the new tag.
		if(!ContextUtil.getTag(this).equalsIgnoreCase(tag)){
			delTag();
		}
		//缓存新设置的标签
		ContextUtil.saveTag(this, tag);
		
		List<String> tags = ContextUtil.getTags(this);
		// Tags go to the push service only when the cached tag list is non-empty.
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
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	
}
