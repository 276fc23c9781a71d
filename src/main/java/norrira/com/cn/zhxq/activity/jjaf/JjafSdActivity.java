/*
 * Lists the monitoring devices held by MonitorManager. When one is tapped, it connects to that
 * device, loads its recorded events from the last twelve hours and opens JjafEventsActivity.
 * onCreate wires the views, listeners and an adapter bound to the manager's shared video list,
 * then requests the device list over HTTP; on success the adapter is told to redraw. A tap stores
 * the chosen Monitor and its row index in fields that the connect callback, the password reset
 * dialog and EventsTask all read. A wrong-password error opens a reset dialog whose success path
 * saves the device and reruns the event query.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafAdapter;
import norrira.com.cn.zhxq.adapter.JjafSdAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.EventResult;
import norrira.com.cn.zhxq.bean.monitor.EventSet;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bean.monitor.MonitorInfoResult;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.PwdResetDialog;
import norrira.com.cn.zhxq.widget.QuerySheet;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JjafSdActivity extends ActivityFrame{
	
	private RelativeLayout rl_topbar;
	private JazzyListView listview;
	private JjafSdAdapter adapter; 
	private LinearLayout ll_query;
	private ImageView iv_query;
	/**
	 * Holds the running event query so the loading dialog's cancel handler can stop it; it is set
	 * back to null when the query finishes or is cancelled.
	 */
	private EventsTask eventsTask;
	
	/**
	 * Index of the last tapped row, -1 until a tap; it is passed to the password dialog, used to
	 * find the device in the shared list after a reset, and sent to the events screen.
	 */
	private int position=-1;
	/**
	 * Device from the last tap; EventsTask queries this object, so it must be set before the task
	 * runs.
	 */
	private Monitor monitor;
	/**
	 * Kept so the reset dialog's onCancel callback can dismiss it.
	 */
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody16();
		AppendMainBody(R.layout.zhxq_jjaf_sd);
		initView();
		initListener();
		// The adapter must exist before initData starts the request, because the success callback
		// calls notifyDataSetChanged on it.
		initAdapter();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initView() {
		ll_query = (LinearLayout) findViewById(R.id.ll_query);
		iv_query = (ImageView) findViewById(R.id.iv_query);
		rl_topbar = (RelativeLayout) this.findViewById(R.id.rl_topbar);
		listview = (JazzyListView) this.findViewById(R.id.listview);
	}
	
	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row item is cast to Monitor, so the list's adapter must hold Monitor
				// objects; the index is copied to the field because the parameter shadows it.
				monitor = (Monitor) parent.getItemAtPosition(position);
				JjafSdActivity.this.position = position;
				// 开启加载框
			    LoadingDailog.showLoading(JjafSdActivity.this,"玩命加载中",new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						// cancel(false) does not interrupt a running query, but Android then calls
						// onCancelled instead of onPostExecute, so the events screen is not
						// opened.
						if(eventsTask!=null){
							eventsTask.cancel(false);
						}
						eventsTask = null;
					}
			    });
				// The event query starts only after the device connects; on failure the loading
				// dialog is hidden here because no task will hide it.
				monitor.startMonitorConnect(new Monitor.MonitorResultCallBack(){
					@Override
					public void onSuccess(int result) {
						try {
							eventsTask = new EventsTask();
							eventsTask.execute(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onStart() {}
					@Override
					public void onFailure(int errorCode) {
						LoadingDailog.hideLoading();
						// This error code is the one answered with the wrong-password message and
						// the reset dialog; any other code only shows the load-failure message.
						if(errorCode==-20009){
							JjafSdActivity.this.showCrouton("设备密码错误！");
				        	JjafSdActivity.this.showPasswordErrorDialog();
						}else{
							JjafSdActivity.this.showCrouton("视频录像加载失败！");
						}
					}
				});
			}
		});
		ll_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 新建一个菜单弹窗窗口
				PopupWindow popupWindow=QuerySheet.showSheet(JjafSdActivity.this, rl_topbar, new QuerySheet.OnActionSheetSelected() {
					@Override
					public void onClick(int whichButton) {
						// Buttons 1, 3 and 4 open another screen and finish this one; button 2
						// stands for this screen and does nothing.
						if(whichButton==1){
							// 实时视频
							OpenActivity(JjafVideosActivity.class);
							finish();
						}else if(whichButton==2){
							// 视频录像：即当前页面
						}else if(whichButton==3){
							OpenActivity(JjafSnapActivity.class);
							finish();
						}else if(whichButton==4){
							// 报警记录
							OpenActivity(JjafAlarmActivity.class);
							finish();
						}
					}
				},null);
				// Restores the normal icon whenever the sheet closes, however it is closed.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						//弹窗消失时恢复按钮图标
						iv_query.setImageDrawable(JjafSdActivity.this.getResources().getDrawable(R.drawable.compose_querybutton_background));
					}
				});
				//根据弹窗是否显示切换按钮图标
				if(popupWindow.isShowing()){
					iv_query.setImageDrawable(JjafSdActivity.this.getResources().getDrawable(R.drawable.compose_querybutton_background_highlighted));
				}else{
					iv_query.setImageDrawable(JjafSdActivity.this.getResources().getDrawable(R.drawable.compose_querybutton_background));
				}
			}
		});
	}
	
	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_jjaf_sdlx));
		gethomeVideoList();
	}
	
	private void initAdapter() {
		// The adapter is built on the list MonitorManager returns, and the success path only calls
		// notifyDataSetChanged, so new rows appear only if initAllVideo updates that same list.
		adapter = new JjafSdAdapter(this,MonitorManager.getInstance().getVideoList());
		listview.setAdapter(adapter);
	}
	
	private void gethomeVideoList() {
		// The saved account is the only parameter posted with the device-list request.
		String account = SharepreferenceUtil.getDate(this,"remember_account","zhxq");
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_getdevice, 
				HttpHelper.initParams(this, new String[][]{{"account",account}}), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafSdActivity.this,"玩命加载中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						// On failure the list gets a new, empty JjafAdapter that replaces the one
						// set in initAdapter.
						JjafAdapter adapter = new JjafAdapter(JjafSdActivity.this,new ArrayList<Monitor>());
						listview.setAdapter(adapter);
					}
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							// 解析返回结果
							MonitorInfoResult videoPublicInfoResult = ajaxResult.read(MonitorInfoResult.class,NorriRaAjaxResult.ParseType.XML);
							// Only state "Y" counts as success; any other state shows the server's
							// message. The list is rebuilt only when at least one device came
							// back, so an empty reply keeps the old rows and just redraws.
							if("Y".equals(videoPublicInfoResult.getState())){
								List<Monitor> monitors=videoPublicInfoResult.getParambuf();
								MonitorManager monitorManager = MonitorManager.getInstance();
								if(monitors.size()>0){
									monitorManager.initAllVideo(DbHelp.getInstance(JjafSdActivity.this),monitors);
								}
								adapter.notifyDataSetChanged();
							}else{
								showCrouton(videoPublicInfoResult.getMsg());
							}
						} catch (Exception e) {
							// The loading dialog is already hidden, so a parse error leaves the
							// list unchanged and shows nothing to the user.
							e.printStackTrace();
						}
					}
				});
	}
	
	/** 密码错误重置密码弹出框*/
	private void showPasswordErrorDialog() {
		// The dialog gets the tapped row index, a callback for its own buttons and a callback for
		// the reconnect result.
		dialog = new PwdResetDialog().showPwdResetDialog(this,position,new PwdResetDialog.DialogOnClickCallback() {
			@Override
			public void onConfirm(final PwdResetDialog.WaitTask waitTask) {
				// 开启加载框
				LoadingDailog.showLoading(JjafSdActivity.this,"玩命加载中",new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling this loading dialog cancels the dialog's wait task with
						// interruption allowed.
						waitTask.cancel(true);
					}
				});
			}
			@Override
			public void onCancel() {
				LoadingDailog.hideLoading();
				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
		},new Monitor.MonitorResultCallBack(){
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int result) {
				try {
					// 本地保存信息
					MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(DbHelp.getInstance(JjafSdActivity.this));
					eventsTask = new EventsTask();
					eventsTask.execute(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int errorCode) {
				LoadingDailog.hideLoading();
				if(errorCode==-20009){
					JjafSdActivity.this.showCrouton("设备密码错误！");
		        	// Another wrong password reopens the dialog, so the user can retry as many
		        	// times as needed.
		        	JjafSdActivity.this.showPasswordErrorDialog();
				}else{
					JjafSdActivity.this.showCrouton("设备连接失败！");
				}
			}
			});
	}
	
	/**
	 * Runs the event query for the tapped device off the main thread, then either opens the events
	 * screen or shows a message.
	 */
	public class EventsTask extends AsyncTask<Integer, Integer, EventResult>{
		@Override
		protected EventResult doInBackground(Integer... params) {
			// The shared event list is emptied first, so a failed or empty query leaves no events
			// from an earlier device.
			MonitorManager.getInstance().getEvents().clear();
			Calendar startTime = Calendar.getInstance();
			// The window is the last twelve hours: at 20:00 it runs from 08:00 to 20:00 on the
			// same day.
			startTime.add(Calendar.HOUR_OF_DAY, -12);
			Calendar endTime = Calendar.getInstance();
			EventSet set = new EventSet(startTime.getTimeInMillis(),endTime.getTimeInMillis(), 0, 1);
			EventResult result = monitor.getMonitorListEvent(set);
			return result;
		}
		@Override
		protected void onPostExecute(EventResult result) {
			super.onPostExecute(result);
			LoadingDailog.hideLoading();
			eventsTask = null;
			// A negative result means failure. Zero or more with at least one event stores the
			// events in MonitorManager and opens the events screen with the row index. An empty
			// list only shows the no-recordings message.
			if(result.getResult()>=0){
				if(result.getInfos().size()>0){
					LogMgr.showLog("result.getInfos().size()------------------->" + result.getInfos().size() );
					MonitorManager.getInstance().setEvents(result.getInfos());
					LogMgr.showLog("MonitorManager.getInstance().getEvents().size()----------1--------->" + MonitorManager.getInstance().getEvents().size() );
					Intent intent=new Intent(JjafSdActivity.this, 
							JjafEventsActivity.class);
					intent.putExtra("position", position);
					startActivity(intent);
				}else{
					JjafSdActivity.this.showCrouton("暂无录像视频！");
				};
			}else{
				JjafSdActivity.this.showCrouton("视频录像加载失败！");
			}
		}
	}
}
