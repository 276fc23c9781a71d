/*
 * Shows the alarm records of the unit passed in the "alarms" extra and lets the user delete some
 * of them. Records are fetched ten at a time: the first load replaces list, and each pull-up
 * appends the next page. checkPosition maps each list index to its checked state and is shared
 * with the adapter. After every fetch, refreshListView resets every index to unchecked. Deleting
 * takes three steps: the first tap on the top-right button enters delete mode, the second collects
 * the chosen sids and shows a confirmation sheet, and onClick(1) sends the request and reloads the
 * first page.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafAlarmListAdapter;
import norrira.com.cn.zhxq.adapter.JjafAlarmListAdapter.Holder;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.AlarmInfo;
import norrira.com.cn.zhxq.bean.monitor.AlarmInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Alarms;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected;
import norrira.com.cn.zhxq.widget.xlistview.XListView;
import norrira.com.cn.zhxq.widget.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 告警记录list界面
 *
 */
public class JjafAlarmListActivity extends ActivityFrame implements OnActionSheetSelected{
	
	/**
	 * 全选
	 */
	public static FButton btn_allchoose;
	/**
	 * 取消
	 */
	public static FButton btn_cancel;
	private Alarms alarms;
	private XListView listview;
	private JjafAlarmListAdapter adapter;
	private LinearLayout ll_delete;
	private TextView tv_right_operation;
	private LinearLayout ll_back;
	private LinearLayout ll_right_operation;
	/**
	 * Only ever cleared or appended in place, never reassigned after the adapter is built from it.
	 */
	private List<AlarmInfo> list = new ArrayList<AlarmInfo>();
	private int currentPosition = 0;
	/**
	 * Keys must run from 0 to list.size()-1 and match list indexes, because getChoose walks keys
	 * 0..size-1 and reads list.get(i) for each one.
	 */
	private Map<Integer, Boolean> checkPosition = new HashMap<Integer, Boolean>();
	/**
	 * Comma-joined sids from the last getChoose call, kept until the confirmation sheet answers
	 * through onClick.
	 */
	private String sid = "";
	/**
	 * Count of checked records found by the last getChoose call; it picks the wording of the
	 * confirmation prompt.
	 */
	int delcount;
	String cuid = "";
	/**
	 * Order matters: views must be found before listeners are attached, and the adapter must exist
	 * before initData starts the first request, whose callback calls refreshListView on it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody4();
		AppendMainBody(R.layout.zhxq_jjaf_alarm_list);
		initView();
		initListener();
		initAdapter();
		initData();
	}
	private void initView() {
		list.clear();
		checkPosition.clear();
		for (int i = 0; i < list.size(); i++) {
			checkPosition.put(i, false);
		}
		listview = (XListView) findViewById(R.id.listview);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("编辑");
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		// Static fields are reassigned by each new instance of this screen.
		btn_allchoose = (FButton) findViewById(R.id.btn_allchoose);
		btn_cancel = (FButton) findViewById(R.id.btn_cancel);
	}
	private void initListener() {
		//设置监听器
		ll_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns RESULT_OK to the caller, the same result the back key gives in
				// onKeyDown.
				setResult(RESULT_OK);
				JjafAlarmListActivity.this.finish();
			}
		});
		ll_right_operation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing loaded, delete mode is never entered.
				if (list.size() == 0) {
					showCrouton("您暂时没有告警记录");
					return;
				}
				/* 如果在删除模式下,点击弹出删除选项 */
				if (adapter.isDeleteMode()) {
					if (!adapter.isSelect()) {
						showCrouton("您还没有选中需要删除的告警记录");
					}else {
						// getChoose also recomputes delcount, so it must run before the comparison
						// below. Example: 10 records loaded with all 10 checked gives the "delete
						// all on this page" prompt, while 3 checked gives "delete the selected 3".
						sid = getChoose();
						if (delcount == list.size()) {
							// onClick below treats button 1 as the confirmation and deletes the
							// sids stored in sid.
							AlertDialogPopupWindow.showSheet(JjafAlarmListActivity.this, JjafAlarmListActivity.this, "是否删除当前页所有报警记录？", 1);
						}else{
							AlertDialogPopupWindow.showSheet(JjafAlarmListActivity.this, JjafAlarmListActivity.this, "是否删除选中的"+delcount+"条报警记录？", 1);
						}
					}
				} else {
					/* 否则进入删除模式 */
					tv_right_operation.setText("删除");
					adapter.setDeleteMode(true);
					adapter.notifyDataSetChanged();
					ll_delete.setVisibility(View.VISIBLE);
					ll_delete.setAnimation(AnimationUtils.loadAnimation(
							JjafAlarmListActivity.this, R.anim.push_up_in));
				}
			}
		});
		btn_allchoose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's own label holds the toggle state. Keys 0 to adapter.getCount()-1
				// are all set to the same value.
				if (btn_allchoose.getText().toString().equals("取消全选")) {
					for (int i = 0; i < adapter.getCount(); i++) {
						checkPosition.put(i, false);
					}
					btn_allchoose.setText("全选");
				} else if (btn_allchoose.getText().toString().equals("全选")) {
					for (int i = 0; i < adapter.getCount(); i++) {
						checkPosition.put(i, true);
					}
					btn_allchoose.setText("取消全选");
				}
				adapter.notifyDataSetChanged();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_right_operation.setText("编辑");
				ll_delete.setAnimation(AnimationUtils.loadAnimation(
						JjafAlarmListActivity.this, R.anim.push_bottom_out));
				ll_delete.setVisibility(View.GONE);
				if (adapter.isDeleteMode()) {
					adapter.setDeleteMode(false);
					adapter.notifyDataSetChanged();
				}
				// Rebuilds the map as all unchecked, so a later delete mode starts with no stale
				// selection.
				checkPosition.clear();
				for (int i = 0; i < list.size(); i++) {
					checkPosition.put(i, false);
				}
			}
		});
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("position----->" + position);
				// Reads the Holder that the adapter stored as the row's tag, so the checkbox can
				// be flipped without rebinding.
				Holder views = (JjafAlarmListAdapter.Holder) view.getTag();
				views.cb_delete.toggle();
				// 列表带有头部，position需减一
				checkPosition.put(position - 1,
						views.cb_delete.isChecked());
				adapter.setCheckPosition(checkPosition);
				adapter.notifyDataSetChanged();
			}
		});
		// Pull-to-refresh is disabled in initAdapter, so only load-more does anything.
		listview.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				LoadMoreAlarmList();
			}
		});
	}
	private void initAdapter() {
		adapter = new JjafAlarmListAdapter(this, list, cuid, checkPosition);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setAdapter(adapter);
	}
	/**
	 * The "alarms" extra must be present. Its cuid is used by both fetch requests, and its name
	 * becomes the title.
	 */
	private void initData() {
		Intent intent = getIntent();
		alarms = (Alarms) intent.getSerializableExtra("alarms");
		cuid = alarms.getCuid();
		SetTopBarTitle(alarms.getName());
		getAlarmList();
	}
	
	/*获取删除选中的sid*/
	public String getChoose(){
		String sidstr = "";
		delcount = 0;
		for (int i = 0; i < checkPosition.size(); i++) {
			System.out.println("第一个位置是否选中---->"+String.valueOf(checkPosition.get(0)));
			if (checkPosition.get(i) == true) {
				sidstr = sidstr + list.get(i).getSid() + ",";
				delcount = delcount + 1;
			}
		}
		System.out.println("delcount----->"+delcount);
		// Strips the trailing comma left by the loop.
		if (sidstr.contains(",")) {
			sidstr = sidstr.substring(0, sidstr.lastIndexOf(","));
		}
		return sidstr;
	}
	
	
	/*首次获取服务器告警列表*/
	private void getAlarmList(){
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		// An empty localid requests the first page. cnt sets a page size of 10.
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, new String[][]{
				{"account",account},
				{"cuid",alarms.getCuid()},
				{"localid",""},
				{"cnt","10"}
		});
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_queryalarm_detail, ajaxParams, HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
			public void onStart() {
				super.onStart();
				// The blocking loading dialog is shown only for this first load, not for
				// load-more.
				LoadingDailog.showLoading(JjafAlarmListActivity.this, "玩命加载中");
			}
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				LoadingDailog.hideLoading();
				try {
					AlarmInfoResult alarmInfoResult = ajaxResult.read(AlarmInfoResult.class, ParseType.XML);
					if ("Y".equalsIgnoreCase(alarmInfoResult.getState())) {
						// A successful state with no records is reported as a load failure, and
						// the current list is left unchanged.
						if (alarmInfoResult.getParambuf() == null) {
							showCrouton("加载列表失败！");
							return;
						}
						// Replaces everything loaded so far, so a reload after a delete starts
						// again from the first page.
						list.clear();
						list.addAll(alarmInfoResult.getParambuf());
						refreshListView();
					}else{
						showCrouton(alarmInfoResult.getErrorinfo());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
				showCrouton("加载列表失败！");
			}
		});
	}
	
	/*刷新界面*/
	private void refreshListView() {
		checkPosition.clear();
		for (int i = 0; i < list.size(); i++) {
			checkPosition.put(i, false);
		}
		adapter.setCheckPosition(checkPosition);
		adapter.notifyDataSetChanged();
	}
	
	/*加载更多告警列表，在已获取的列表上面增加*/
	private void LoadMoreAlarmList(){
		String localid = "";
		if(list.size() > 0){
			localid = list.get(list.size() - 1).getLocalid();
		}
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, new String[][]{
				{"account",account},
				{"cuid",alarms.getCuid()},
				{"localid",localid},
				{"cnt","10"}
		});
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_queryalarm_detail, ajaxParams, HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				try {
					AlarmInfoResult alarmInfoResult = ajaxResult.read(AlarmInfoResult.class, ParseType.XML);
					if ("Y".equalsIgnoreCase(alarmInfoResult.getState())) {
						// stopLoadMore is called on every outcome, including errors, so the footer
						// always leaves its loading state.
						listview.stopLoadMore();
						if (alarmInfoResult.getParambuf() == null) {
							return;
						}
						list.addAll(alarmInfoResult.getParambuf());
						refreshListView();
					}else{
						listview.stopLoadMore();
						showCrouton(alarmInfoResult.getErrorinfo());
					}
				} catch (Exception e) {
					listview.stopLoadMore();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				listview.stopLoadMore();
			}
		});
	}
	
	/**删除记录*/
	public void deleteAlarmInfo(String sid) {
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this,
				new String[][] {{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")}, 
							    { "account", SharepreferenceUtil.getDate(this, "remember_account", "zhxq")},
							    { "sid", sid} });
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_delalarm, ajaxParams, 
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafAlarmListActivity.this, "删除记录...");
					}

					public void onFailure(java.lang.Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						LoadingDailog.hideLoading();
						try {
							AlarmInfoResult alarmInfoResult = ajaxResult
									.read(AlarmInfoResult.class,
											ParseType.XML);
							if ("Y".equalsIgnoreCase(alarmInfoResult
											.getState())) {
								// Hides the delete bar and restores the "编辑" label only if delete
								// mode is still on.
								if (adapter.isDeleteMode()) {
									ll_delete
											.setAnimation(AnimationUtils
													.loadAnimation(
															JjafAlarmListActivity.this,
															R.anim.push_bottom_out));
									ll_delete.setVisibility(View.GONE);
									tv_right_operation.setText("编辑");
									adapter.setDeleteMode(false);
								}
								getAlarmList();
							} else {
								showCrouton(alarmInfoResult.getErrorinfo());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Callback from the confirmation sheet; only button 1 acts.
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			deleteAlarmInfo(sid);
			break;
		default:
			break;
		}
	}
	/**
	 * The back key finishes with RESULT_OK, like the on-screen back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK// 返回键
		            && event.getAction() == KeyEvent.ACTION_DOWN) {
			 setResult(RESULT_OK);
			 JjafAlarmListActivity.this.finish();
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	}
}
