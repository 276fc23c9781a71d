/*
 * Drives the settings screen for one camera picked by its index in the shared MonitorManager video
 * list. Each tapped menu row either calls the server over HTTP (rename, delete, alarm notification
 * fetch) or starts a worker thread that waits for the device connection and then reads or writes a
 * device setting. Every device operation records its kind in operationType and leaves its outcome
 * in a field. The loading dialog is shown with this activity as its cancel and dismiss listener,
 * so onDismiss later reads that field, reports the outcome and may open the next dialog. The
 * device password is checked before any device operation, and the tapped row is replayed once a
 * new password is accepted.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafSetAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.AlarmInfoResult;
import norrira.com.cn.zhxq.bean.ErrorDescribeInfoResult;
import norrira.com.cn.zhxq.bean.monitor.DBMonitor;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bean.monitor.WifiInfo;
import norrira.com.cn.zhxq.bean.monitor.WifiResult;
import norrira.com.cn.zhxq.bean.monitor.WifiSet;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.PwdResetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;

/**
 * Implements both dialog listener interfaces so it can pass itself to LoadingDailog.showLoading2
 * and be told when a device operation's loading dialog closes or is cancelled.
 */
public class JjafSetActivity extends ActivityFrame implements OnDismissListener,OnCancelListener {
	
	private ListView listView;
	private JjafSetAdapter adapter;
	/**
	 * The index order is relied on by onItemClick and clickListItem: 0 wifi, 1 quality, 2 alarm, 3
	 * recording, 4 rename, 5 password, 6 delete, so reordering this array changes which action
	 * each row triggers.
	 */
	private String[] menuNames = new String[] { "wifi设置", "画质设置", "报警设置","录像设置", "修改设备名称", "修改设备密码", "删除设备" };
	/**
	 * Shared database handle used by saveDBMonitor calls and by the quality lookup in getQuality.
	 */
	private FinalDb db;
	/**
	 * Holds whichever dialog was shown last; every show method overwrites it, and the button
	 * listeners dismiss through this field, so they act on the most recent dialog.
	 */
	private Dialog dialog;
	/**密码*/
	EditText passwordET;
	/**信号强度*/
	TextView signalTV;
	/**安全选项*/
	TextView enctypeTV;
	/**报警开启状态*/
	boolean alarm;
	/**报警通知设置项*/
	String[] items;
	/**当前的安访对象*/
	private Monitor monitor;
	/**当前设备位置*/
	private int position = -1;
	/**当前箭查对象cuid*/
	private String cuid;
	/**录像类型*/
	private int type = 0;
	private ArrayList<HashMap<String, String>> alarmTimeList;
	private int setbegintime;
	private int setendtime;
	/**错误代码*/
	private int result;
	/**当前选中的item的位置*/
	private int listPositon = -1;
	/**判断是否点击取消*/
	private boolean cancelFlag = false;
	/**布防对象是否改变*/
	private boolean hasChange = false;
	/**操作类型*/
	private int operationType = 0;
	/**连接时设备密码操作结果*/
	private int[] pwdResult;
	/**设置的新密码*/
	String newpassword = "";
	/**连接时录像操作结果*/
	private int[] recordResult;
	/**连接时wifi操作结果*/
	private int[] wifiResult;
	/**项目行内容选择框*/
	boolean[] recordCB = new boolean[3]; 
	/**项目选择框集合*/
	ArrayList<CheckBox> cblist = new ArrayList<CheckBox>();
	
	/**wifi对象数组*/
	private ArrayList<WifiInfo> infos = new ArrayList<WifiInfo>();
	/**wifi名称数组*/
	String[] wifi = null;
	/**wifi点击的位置*/
	int wifiPosition = 0;
	
	/**点击wifi列表的操作*/
	public Handler wifiHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// msg.what is the spinner index, used directly as an index into infos, so infos must
			// still be the list the spinner was built from.
			int position = msg.what;
			signalTV.setText("信号强度："+infos.get(position).getSignal()+"%");//获取信号强度
			enctypeTV.setText("安全选项："+getEnctypeType(infos.get(position).getEnctype()));//获取安全选项
			// Clears the password box whenever a different network is chosen, so a password typed
			// for one SSID is not sent with another.
			passwordET.setText("");//密码
		}
		
	};
	
	/**连接时获取画质结果*/
	private int quality;
	/**设置画质结果*/
	private int qualities;
	/**连接时获取画质操作结果*/
	private int[] qualityResult;
	/**项目行image*/
	private ArrayList<CheckBox> qualityList = new ArrayList<CheckBox>();
	/**获得项目行内容选择框*/
	private boolean [] qualityCB = new boolean[3];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout must be attached before initView looks up the list, the
		// listener and adapter need that list, and initData then sets the device index the click
		// handler checks.
		AppendMainBody(R.layout.zhxq_jjaf_set);
		AppendTitleBody1();
		SetTopBarTitle("设置");
		initView();
		initListener();
		initAdapter();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back finishes the activity before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}  
		return super.onKeyDown(keyCode, event);
	}
	
	/*************************************************** 初始化 **************************************************************/

	private void initView() {
		db = DbHelp.getInstance(this);
		listView = (ListView) findViewById(R.id.listview);
	}

	private void initListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rename (4) and delete (6) go through the server over HTTP, so they need only a
				// valid device index and skip the device password check.
				if (position == 4 || position == 6) {
					switch (position) {
					case 4:
						if (JjafSetActivity.this.position >= 0) showMonitorModifyNameDialog();
						break;
					case 6:
						if (JjafSetActivity.this.position >= 0) deleteMonitorDialog();
						break;
					}
				} else {
					LogMgr.showLog("size--------->"+MonitorManager.getInstance().getVideoList().size());
					LogMgr.showLog("position------->"+JjafSetActivity.this.position);
					// The remaining rows talk to the device itself, so they need a non-empty
					// device list and a valid index; otherwise the tap is ignored.
					if (MonitorManager.getInstance().getVideoList().size() > 0 && JjafSetActivity.this.position >=0) {
						// Remembers the tapped row so the password dialog's success callback can
						// replay it through clickListItem.
						listPositon = position;
						LogMgr.showLog("listPositon--------->"+listPositon);
						// With no stored device password, the user is asked for one before any
						// device operation is attempted.
						if (TextUtils.isEmpty(MonitorManager.getInstance().getVideoList().get(JjafSetActivity.this.position).getPassword())) {
							LogMgr.showLog("密码为空！");
							showPasswordDialog();
						} else {
							// -20009 is the code this class treats as a wrong device password
							// everywhere; a stored one from an earlier attempt triggers a new
							// prompt.
							if (MonitorManager.getInstance().getVideoList().get(JjafSetActivity.this.position).getErrorCode() == -20009) {
								LogMgr.showLog("密码错误！");
								showCrouton("设备密码错误！");
								showPasswordDialog();
							} else {
								clickListItem(position);
							}
						}
					}
				}
			}
		});
	}

	private void initAdapter() {
		adapter = new JjafSetAdapter(JjafSetActivity.this, menuNames);
		listView.setAdapter(adapter);
	}

	private void initData() {
		//设置当前摄相机类型，获取数据参数
		cuid = getIntent().getStringExtra("cuid");
		// An index outside the list is normalised to -1, which every click path checks before
		// acting.
		position = getIntent().getIntExtra("position", -1);
		if (position >= 0 && position < MonitorManager.getInstance().getVideoList().size()) {
			monitor = MonitorManager.getInstance().getVideoList().get(position);
		} else {
			position = -1;
		}
	}

	/*************************************************** 修改设备名称 **************************************************************/
	
	/**
	 * 修改设备名称弹出框
	 */
	private void showMonitorModifyNameDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_modify_name_dialog, null);
		// A minimum width larger than any screen makes the dialog content stretch to the full
		// width the window allows.
		layout.setMinimumWidth(10000);
		final EditText et_modify = (EditText) layout.findViewById(R.id.et_modify);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);
		if (monitor != null) {
			et_modify.setText(monitor.getName());
			// Places the cursor after the current name so the user can edit it in place.
			et_modify.setSelection(et_modify.length());
		}
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogMgr.showLog("btn_monitor_set_modify_name_dialog_confirm");
				// An empty name keeps the dialog open and shows a message instead of sending a
				// request.
				if (ContextUtil.isNotNull(et_modify.getText().toString(),true)) {
					dialog.dismiss();
					modifyName(et_modify.getText().toString());
				} else {
					showCrouton("设备名称不能为空！");
				}
			}
		});
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 修改设备名称
	 * @param name
	 */
	private void modifyName(final String name) {
		// The account name saved in preferences identifies the user to the server in every HTTP
		// call here.
		String account = SharepreferenceUtil.getDate(JjafSetActivity.this, "remember_account", "zhxq");
		HttpHelper
		.getInstances(this)
		.send(FlowConsts.cell_monitor_devicemodify, 
				HttpHelper.initParams(this, new String[][] {
						{ "account", account },
						{ "cuid", MonitorManager.getInstance().getVideoList().get(position).getCuid()},
						{ "devicename",name }}),
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafSetActivity.this, "提交中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							ErrorDescribeInfoResult errorDescribeInfo = ajaxResult.read(ErrorDescribeInfoResult.class, ParseType.XML);
							// Only a state of "Y" means success; any other state shows the
							// server's error text and leaves local data unchanged.
							if(!"Y".equals(errorDescribeInfo.getState())){
								showCrouton(errorDescribeInfo.getErrorinfo());
							}else{
								showCrouton("设备名称修改成功！");
								// On success the new name is written to the in-memory monitor and
								// persisted, and a broadcast with type set_name tells listening
								// screens to refresh.
								MonitorManager.getInstance().getVideoList().get(position).setName(name);
								MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(db);
								hasChange = true;
								Intent newMsgIntent = new Intent("norrira.com.cn.zhxq.activity.newdata");
								newMsgIntent.putExtra("type", "set_name");
								sendBroadcast(newMsgIntent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	/*************************************************** 删除设备 **************************************************************/

	/**
	 * 删除设备弹出框
	 */
	private void deleteMonitorDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_delete_dialog, null);
		layout.setMinimumWidth(10000);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteMonitor();
			}
		});
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * 删除设备
	 */
	private void deleteMonitor() {
		String account = SharepreferenceUtil.getDate(JjafSetActivity.this, "remember_account", "zhxq");
		HttpHelper
		.getInstances(JjafSetActivity.this)
		.send(FlowConsts.cell_monitor_deviceunbund, HttpHelper.initParams(
				JjafSetActivity.this, new String[][] {
						{ "account", account },
						{ "cuid",MonitorManager.getInstance().getVideoList().get(position).getCuid()} }),
						HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(JjafSetActivity.this, "提交中...");
							}
							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}
							@Override
							public void onSuccess( NorriRaAjaxResult ajaxResult) {
								LoadingDailog.hideLoading();
								// Unlike modifyName, this parse is not wrapped in a try block.
								ErrorDescribeInfoResult errorDescribeInfo = ajaxResult.read(ErrorDescribeInfoResult.class, ParseType.XML);
								if(!"Y".equals(errorDescribeInfo.getState())){
									showCrouton(errorDescribeInfo.getErrorinfo());
								}else{
									showCrouton("设备删除成功！");
									Monitor monitor = MonitorManager.getInstance().getVideoList().get(position);
									// The device connection is closed before the monitor is
									// removed from the shared list.
									monitor.closeConnect();
									MonitorManager.getInstance().getVideoList().remove(position);
									Intent newMsgIntent = new Intent("norrira.com.cn.zhxq.activity.newdata");
									newMsgIntent.putExtra("type", "delete_device");
									sendBroadcast(newMsgIntent);
									// The activity ends after removal because position would now
									// point at a different device or past the end of the list.
									finish();
								}
							}
			});

	}
	
	/*************************************************** 密码修改 **************************************************************/

	/**
	 * 密码修改界面
	 */
	private void showModifyPasswordDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_update_pwd_dialog,null);
		layout.setMinimumWidth(10000);
		final EditText et_old_pwd = (EditText) layout.findViewById(R.id.et_old_pwd);
		final EditText et_new_pwd = (EditText) layout.findViewById(R.id.et_new_pwd);
		final EditText et_confirm_pwd = (EditText) layout.findViewById(R.id.et_confirm_pwd);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure: old password present,
				// old password matches the stored one, new password present, confirmation present,
				// both entries equal.
				if (TextUtils.isEmpty(et_old_pwd.getText().toString())) {
					showCrouton("您还没输入原密码");
				} else if (!et_old_pwd.getText().toString().equals(MonitorManager.getInstance().getVideoList().get(position).getPassword())) {
					showCrouton("您输入的原密码不正确");
				} else if (TextUtils.isEmpty(et_new_pwd.getText().toString())) {
					showCrouton("您还没输入新密码");
				} else if (TextUtils.isEmpty(et_confirm_pwd.getText().toString())) {
					showCrouton("请您再次输入新密码");
				} else if (!et_confirm_pwd.getText().toString().equals(et_new_pwd.getText().toString())) {
					showCrouton("您两次输入的新密码不一致");
				} else {
					if (dialog != null)
						dialog.dismiss();
					// The new password is kept in a field because onDismiss only stores it on the
					// monitor after the device confirms the change.
					newpassword = et_new_pwd.getText().toString();
					setMonitorPassword(et_new_pwd.getText().toString());
				}
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 修改设备密码
	 * @param newpassword
	 */
	private void setMonitorPassword(final String newpassword) {
		// Device operations share one pattern: clear cancelFlag, show the loading dialog with this
		// activity as listener, seed a result, connect if needed, poll on a worker thread, then
		// hide the loading dialog in finally so onDismiss can report.
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "提交中...", this, this);
		// Seeded failure values: if the thread throws before the device answers, onDismiss sees
		// [0] = -1 and [1] = -100, which is not -20009, so it shows "请求发送失败".
		pwdResult = new int[] { -1, -100 };
		// A negative AV index is taken as no open session, so a connection is started first.
		if (MonitorManager.getInstance().getVideoList().get(position).getAvIndex() < 0) {
			MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// The first check waits one second after the connection was started.
					sleep(1000);
					while (true) {
						// Polls once a second with no upper bound until the connect state drops to
						// zero or below, which this class treats as ready.
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							pwdResult = MonitorManager.getInstance().getVideoList().get(position).setMonitorPassword(newpassword);
							break;
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {

				} finally {
					// Runs even after an exception, so the loading dialog always closes and
					// onDismiss reads whatever value pwdResult holds.
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}

	/*************************************************** 密码校验 **************************************************************/

	/**
	 * 密码校验弹出框
	 */
	private void showPasswordDialog() {
		// PwdResetDialog takes the device index and two callbacks: one for the dialog buttons and
		// one for the result of connecting with the entered password.
		dialog = new PwdResetDialog().showPwdResetDialog(this,position,new PwdResetDialog.DialogOnClickCallback() {
			@Override
			public void onConfirm(final PwdResetDialog.WaitTask waitTask) {
				LoadingDailog.showLoading(JjafSetActivity.this, "连接中",new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the "连接中" loading dialog cancels the connect task the
						// password dialog started.
						waitTask.cancel(true);
					}
				});
			}

			@Override
			public void onCancel() {
				LoadingDailog.hideLoading();
			}
		},
		new Monitor.MonitorResultCallBack() {
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(int result) {
				LogMgr.showLog("success_callback");
				LoadingDailog.hideLoading();
				// After a successful connection the monitor, which now holds the accepted
				// password, is saved and the row tapped earlier is carried out.
				MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(db);
				clickListItem(listPositon);
			}
			@Override
			public void onFailure(int errorCode) {
				LoadingDailog.hideLoading();
				// Only the wrong-password code gets a message; other failures just close the
				// loading dialog.
				if (errorCode == -20009) {
					showCrouton("设备密码错误！");
				}
			}
		});
	}


	/**
	 * 进入获取点击项窗口
	 * @param position
	 */
	private void clickListItem(int position) {
		// Maps menu rows to operation codes that onDismiss dispatches on: 0 wifi fetch 4, 1
		// quality fetch 6, 2 alarm fetch 8, 3 record fetch 2, 5 password change 1; rows 4 and 6
		// are handled in onItemClick and any other index does nothing.
		switch (position) {
		case 0:
			operationType = 4;
			getWifiList(); 
			break;
		case 1:
			operationType = 6;
			getQuality();
			break;
		case 2:
			operationType = 8;
			getAlarm(); 
			break;
		case 3:
			operationType = 2;
			getRcordType(); 
			break;
		case 5:
			operationType = 1;
			showModifyPasswordDialog(); 
			break;
		}
	}

	/*************************************************** 录像设置 **************************************************************/

	/**
	 * 连接时获取录制列表实现方法
	 */
	private void getRcordType() {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "玩命加载中...", this, this);
		// -1 is the value onDismiss reports as a failed request if the device is never queried.
		result = -1;
		if (MonitorManager.getInstance().getVideoList().get(position).getAvIndex() < 0) {
			MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					while (true) {
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							// A value of 0 to 2 is the current recording type and opens the
							// recording dialog; a negative value is an error code.
							result = MonitorManager.getInstance().getVideoList().get(position).getMonitorRecordType();
							break;
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {
				} finally {
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}

	/**
	 * 设置录像类型实现方法
	 * @param type
	 */
	private void setMonitorRecord(final int type) {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "提交中...", this, this);
		recordResult = new int[] { -1, -100 };
		// This setter starts a connection without checking the AV index first, unlike the fetch
		// methods.
		MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					while (true) {
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							LogMgr.showLog("type---->" + type);
							// The returned pair follows the same convention as pwdResult: [0]
							// below zero means the request failed, and otherwise [1] of 0 means
							// the device accepted it.
							recordResult = MonitorManager.getInstance().getVideoList().get(position).setMonitorRecordType(type);
							LogMgr.showLog("recordResult[0]---->" + recordResult[0]);
							LogMgr.showLog("recordResult[1]---->" + recordResult[1]);
							break;
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {
				} finally {
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}
	
	/**
	 * 设置录像选项框的行为
	 * @param result
	 */
	public void setRecordCB(int result) {
		// Marks exactly the slot equal to result; for example result 2 gives [false, false, true],
		// while a value outside 0 to 2 leaves all three false.
		for (int i = 0; i < recordCB.length; i++) {
			if (i == result) {
				recordCB[i] = true;
			} else {
				recordCB[i] = false;
			}
			LogMgr.showLog("recordCB[" + i + "]---->" + recordCB[i]);
		}
	}
	
	/**
	 * 录像设置弹出框
	 */
	private void showMonitorRecordSetDialog() {
		// Cleared because each dialog inflates new checkboxes, and the indexes in cblist must
		// match recordCB.
		cblist.clear();
		dialog = new Dialog(this, R.style.loadingdialog);  
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_monitor_record_set_dialog, null);
		layout.setMinimumWidth(10000);
		CheckBox fullRecordCB = (CheckBox) layout.findViewById(R.id.cb_monitor_set_record_set_dialog_full_record);
		CheckBox alarmRecordCB = (CheckBox) layout.findViewById(R.id.cb_monitor_set_record_set_dialog_alarm_record);
		CheckBox noRecordCB = (CheckBox) layout.findViewById(R.id.cb_monitor_set_record_set_dialog_no_record);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		//顺序与录像类型0、1、2对应
		cblist.add(noRecordCB);
		cblist.add(fullRecordCB);
		cblist.add(alarmRecordCB);
		//勾选框
		initCheckBox();
		//点击事件
		fullRecordCB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each box passes its own list index, not its position on screen.
				setAlarmCheckbox(1);
			}
		});
		alarmRecordCB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAlarmCheckbox(2);
			}
		});
		noRecordCB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAlarmCheckbox(0);
			}
		});
		//点击保存
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null)
					dialog.dismiss();
				LogMgr.showLog("btn_monitor_set_record_set_dialog_confirm");
				// Converts the checkbox state into the type field just before it is sent.
				getAlarmType();
				LogMgr.showLog("type==>"+type);
				// Set after the fetch flow so the next onDismiss reports the set result instead of
				// reopening this dialog.
				operationType = 3;
				setMonitorRecord(type);
			}
		}); 
		//取消
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();     
		WindowManager.LayoutParams lp = w.getAttributes();     
		lp.gravity = Gravity.CENTER;  
		dialog.onWindowAttributesChanged(lp); 
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * 设置checkbox
	 * @param position
	 */
	private void setAlarmCheckbox(int position) {
		// Keeps at most one option selected and lets the selected one be cleared; for example
		// [false, true, false] with index 0 clicked becomes [true, false, false], and clicking 0
		// again gives all false.
		for (int i = 0; i < recordCB.length; i++) {
			//被点击的选项切换选中状态
			if (i == position) {
				//之前已选中，则取消勾选
				if (recordCB[i]) {
					cblist.get(i).setChecked(false);
					recordCB[i] = false;
				} else {
					//之前未选中，则勾选
					cblist.get(i).setChecked(true);
					recordCB[i] = true;
				}
			} else {
				LogMgr.showLog("checkbox[" + i + "]---->" + recordCB[i]);
				//其他选项如果被选中，则取消
				if (recordCB[i]) {
					cblist.get(i).setChecked(false);
					recordCB[i] = false;
				}
			}
			LogMgr.showLog("other checkbox["+i+"]---->" + recordCB[i]);
		}
	}

	/**
	 * 每次弹出dialog时录像选项框的选定状态
	 */
	private void initCheckBox() {
		//勾选状态变化时切换背景
		for (int i = 0; i < cblist.size(); i++) {
			// Swaps the checkbox background image whenever its state changes, including the
			// programmatic changes made just below.
			cblist.get(i).setOnCheckedChangeListener(
				new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							buttonView.setBackgroundResource(R.drawable.zhxq_checkbox_check1);
						} else {
							buttonView.setBackgroundResource(R.drawable.zhxq_checkbox_uncheck1);
						}
					}
			});
		}
		//初始化状态
		for (int i = 0; i < recordCB.length; i++) {
			if (recordCB[i]) {
				cblist.get(i).setChecked(true);
			} else {
				cblist.get(i).setChecked(false);
			}
		}
	}
	
	/**
	 * 获取录像选中类型
	 */
	public void getAlarmType() {
		// Full recording wins over alarm recording, and no box checked is sent as 0, no recording.
		if (recordCB[1]) {
			type = 1;
		} else if (recordCB[2]) {
			type = 2;
		} else {
			type = 0;
		}
	}

	/*************************************************** wifi设置 **************************************************************/

	/**
	 * 连接时获取wifi列表实现方法
	 */
	private void getWifiList() {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "玩命加载中...", this, this);
		result = -1;
		if (MonitorManager.getInstance().getVideoList().get(position).getAvIndex() < 0) {
			MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		}
		new Thread() {
			@Override
			public void run() {
				// Emptied before the fetch so a failed fetch does not leave an earlier list for
				// onDismiss to show.
				if (infos != null) {
					infos.clear();
				}
				try {
					sleep(1000);
					while (true) {
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							WifiResult wifiresult = MonitorManager.getInstance().getVideoList().get(position).getMonitorWifi();
							result = wifiresult.getResult();
							// On success both the WifiInfo list and the parallel array of SSID
							// names used by the spinner are replaced; on a negative result infos
							// stays empty.
							if(result>=0){
								infos = wifiresult.getInfos();
								if(infos != null && infos.size()>0){
									wifi = new String[infos.size()];
									for (int i = 0; i < infos.size(); i++) {
										wifi[i] = infos.get(i).getSsid();
									}
								}
							}
							break;
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {
				} finally {
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}

	/**
	 * 连接时设置wifi实现方法
	 * @param set
	 */
	private void setMonitorWifi(final WifiSet set) {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "提交中...", this, this);
		wifiResult = new int[] { -1, -100 };
		new Thread() {
			@Override
			public void run() {
				try {
					// Dropping the name array means the next wifi dialog cannot show names from
					// before this change.
					wifi = null;
					LogMgr.showLog("ssid--->"+set.getSsid());
					LogMgr.showLog("mode--->"+set.getMode());
					LogMgr.showLog("entype--->"+set.getEnctype());
					sleep(1000);
					while (true) {
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							break;
						} else {
							sleep(1000);
						}
					}
					// Called after the wait loop, so it runs only once the connect state is zero
					// or below.
					wifiResult = MonitorManager.getInstance().getVideoList().get(position).setMonitorWifi(set);
					LogMgr.showLog("wifiResult[0]----->" + wifiResult[0]);
					LogMgr.showLog("wifiResult[1]----->" + wifiResult[1]);
				} catch (Exception e) {
					LogMgr.showLog("error----->"+e.toString());
				} finally {
					LogMgr.showLog("ssssssssssssssssssssss");
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}
	
	/**
	 * 设置wifi弹出窗口
	 */
	private void showMonitorWifiSetDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);  
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_monitor_wifi_set_dialog, null);
		layout.setMinimumWidth(10000);
		//取消按钮 确定按钮 wifi名称的spinnner框，信号强度，安全选项，wifi密码框
		Spinner ssidSpinner = (Spinner) layout.findViewById(R.id.sn_monitor_set_wifi_set_dialog_ssid);
		signalTV = (TextView) layout.findViewById(R.id.tv_monitor_set_wifi_set_dialog_signal);
		enctypeTV = (TextView) layout.findViewById(R.id.tv_monitor_set_wifi_set_dialog_enctype);
		passwordET = (EditText) layout.findViewById(R.id.et_monitor_set_wifi_set_dialog_password);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		//显示wifi列表
		if(wifi != null && wifi.length > 0){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.zhxq_wybx_show,wifi);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ssidSpinner.setAdapter(adapter);
		}
		//设置每个wifi点击的行为
		ssidSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Updates to the signal, security and password views are posted to wifiHandler
				// instead of being made here.
				wifiHandler.sendEmptyMessage(position);
				wifiPosition = position;
				LogMgr.showLog("wifiPosition----->>>"+wifiPosition);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//点击确定执行方法
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = passwordET.getText().toString();
				if(ContextUtil.isNotNull(password,true)){
					if(dialog!=null)
						dialog.dismiss();
					operationType = 5;
					WifiSet set = new WifiSet();
					// The network is taken from infos at the last selected spinner index, so the
					// SSID, mode and encryption all come from the same entry.
					set.setSsid(infos.get(wifiPosition).getSsid());
					set.setMode(infos.get(wifiPosition).getMode());
					set.setEnctype(infos.get(wifiPosition).getEnctype());
					set.setPassword(password);
					setMonitorWifi(set);
				}else{
					showCrouton("wifi密码不能为空!");
				}
			}
		});
		//取消
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();     
		WindowManager.LayoutParams lp = w.getAttributes();     
		lp.gravity = Gravity.CENTER;  
		dialog.onWindowAttributesChanged(lp); 
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 获取当前选中wifi的加密类型
	 * @param enctype
	 * @return
	 */
	private String getEnctypeType(int enctype) {
		// Turns the device's numeric encryption code into a label; codes not listed here, such as
		// 0, 1 or 8, show as "NONE".
		String enctypeType = "NONE";
		switch (enctype) {
		case 2:
			enctypeType = "WEP";
			break;
		case 3:
			enctypeType = "WPA_TKIP";
			break;
		case 4:
			enctypeType = "WPA_AES";
			break;
		case 5:
			enctypeType = "WPA2_TKIP";
			break;
		case 6:
			enctypeType = "WPA2_AES";
			break;
		case 7:
			enctypeType = "WPA_PSK_AES";
			break;
		case 9:
			enctypeType = "WPA2_PSK_TKIP";
			break;
		case 10:
			enctypeType = "WPA2_PSK_AES";
			break;
		}
		return enctypeType;
	}

	/*************************************************** 画质设置 **************************************************************/
	
	/**
	 * 连接时获取画质
	 */
	private void getQuality() {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "玩命加载中...", this, this);
		// -1 means unknown; if neither the database nor the device supplies a value, onDismiss
		// shows "请求发送失败".
		quality = -1;
		if (MonitorManager.getInstance().getVideoList().get(position).getAvIndex() < 0) {
			MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					while (true) {
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							LogMgr.showLog("monitorVertor-------->"+MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor());
							// When the device version is empty or "other", device info is
							// requested so the version can be filled in before the quality is
							// read.
							if (!ContextUtil.isNotNull(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor(), true) || MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor().equalsIgnoreCase("other")) {
								int result = MonitorManager.getInstance().getVideoList().get(position).getMonitorInfos();
								if (result >= 0) {
									sleep(1000);
									// Checks once a second for a version; once count reaches 3
									// without one, the version is set to "other" and saved.
									int count = 0;
									while (true) {
										if (ContextUtil.isNotNull(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor(), true)) {
											MonitorManager.getInstance().getVideoList().get(position).setMonitorVertor(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor());
											MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(JjafSetActivity.this.db);
											break;
										} else if (count >= 3) {
											MonitorManager.getInstance().getVideoList().get(position).setMonitorVertor("other");
											MonitorManager.getInstance().getVideoList().get(position).setMonitorVertor(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor());
											MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(JjafSetActivity.this.db);
										} else {
											sleep(1000);
										}
										count++;
									}
								}
							}
							LogMgr.showLog("monitorVertor-------->>>>"+MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor());
							// A quality stored in the database row with this uid takes priority
							// over asking the device.
							if (db.findAllByWhere(DBMonitor.class,"uid = '"+MonitorManager.getInstance().getVideoList().get(position).getUid()+"'").size() > 0) {
								quality = db.findAllByWhere(DBMonitor.class,"uid = '"+MonitorManager.getInstance().getVideoList().get(position).getUid()+"'").get(0).getQuality();
							}
							// The device is asked only when no stored value was found, and only
							// the "smarteye" version has its answer cached on the monitor and in
							// the database.
							if (quality < 0) {
								quality = MonitorManager.getInstance().getVideoList().get(position).getMonitorQuality();
								if (ContextUtil.isNotNull(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor(), true) && MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor().equalsIgnoreCase("smarteye")) {
									MonitorManager.getInstance().getVideoList().get(position).setQuality(quality);
									MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(db);
								}
							}
							LogMgr.showLog("quailty---->" + quality);
							break;
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {
				} finally {
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}

	/**
	 * 设置画质
	 * @param qualities
	 */
	private void setMonitorQuality(final int qualities) {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "提交中...", this, this);
		qualityResult = new int[] { -1, -100 };
		MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					while (true) {
						// Waits for both a known device version and a ready connection, because
						// the version decides below whether the new quality is cached locally.
						if (!TextUtils.isEmpty(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor())) {
							if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
								qualityResult = MonitorManager.getInstance().getVideoList().get(position).setMonitorQuality(qualities);
								// Caching the new value for "smarteye" devices lets the next
								// getQuality return it from the database without asking the
								// device.
								if (!TextUtils.isEmpty(MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor()) && MonitorManager.getInstance().getVideoList().get(position).getMonitorVertor().equalsIgnoreCase("smarteye")) {
									MonitorManager.getInstance().getVideoList().get(position).setQuality(qualities);
									MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(db);
								}
								LogMgr.showLog("qualityResult[0]---->" + qualityResult[0]);
								LogMgr.showLog("qualityResult[1]---->" + qualityResult[1]);
								break;
							} else {
								sleep(1000);
							}
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {
				} finally {
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}
	
	/**
	 * 画质设置弹出框
	 * @param quality
	 */
	private void showQualitySetDialog(int quality) {
		// Cleared because each dialog inflates new checkboxes, and the indexes in qualityList must
		// match qualityCB.
		qualityList.clear();
		dialog = new Dialog(this, R.style.loadingdialog);  
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_monitor_quality_set_dialog, null);
		layout.setMinimumWidth(10000);
		CheckBox highCB = (CheckBox) layout.findViewById(R.id.cb_monitor_quality_set_dialog_high);
		CheckBox middleCB = (CheckBox) layout.findViewById(R.id.cb_monitor_quality_set_dialog_middle);
		CheckBox lowCB = (CheckBox) layout.findViewById(R.id.cb_monitor_quality_set_dialog_low);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		
		// Index order high 0, middle 1, low 2 must match qualityCB and the mapping in
		// initQualityCheckBox and getQualitySelect.
		qualityList.add(highCB);
		qualityList.add(middleCB);
		qualityList.add(lowCB);
		
		// Preselects the box matching the quality the device reported.
		initQualityCheckBox(quality);
		
		//点击
		highCB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setQualityCheckBox(0);
			}
		});
		middleCB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setQualityCheckBox(1);
			}
		});
		lowCB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setQualityCheckBox(2);
			}
		});
		//点击保存
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getQualitySelect turns the selected box into a device value of 1, 3 or 5.
				qualities = getQualitySelect();
				LogMgr.showLog("quality----->"+qualities);
				if (qualities > 0) {
					if(dialog!=null)
						dialog.dismiss();
					// Switches onDismiss from showing the fetched quality to reporting the result
					// of the set.
					operationType = 7;
					setMonitorQuality(qualities);
				} else {
					showCrouton("请选择你要设置的视频画质！");
				}
			}
		}); 
		//取消
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();     
		WindowManager.LayoutParams lp = w.getAttributes();     
		lp.gravity = Gravity.CENTER;  
		dialog.onWindowAttributesChanged(lp); 
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}

	public void initQualityCheckBox(int quality) {
		//勾选状态变化时切换背景
		for (int i = 0; i < qualityList.size(); i++) {
			qualityList.get(i).setOnCheckedChangeListener(
				new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							buttonView.setBackgroundResource(R.drawable.zhxq_checkbox_check1);
						} else {
							buttonView.setBackgroundResource(R.drawable.zhxq_checkbox_uncheck1);
						}
					}
			});
		}
		//初始化状态
		if(quality==1||quality==2){
			qualityCB[0] = true;
			qualityCB[1] = false;
			qualityCB[2] = false;
		}else if(quality==3){
			qualityCB[0] = false;
			qualityCB[1] = true;
			qualityCB[2] = false;
		}else if(quality==4||quality==5){
			qualityCB[0] = false;
			qualityCB[1] = false;
			qualityCB[2] = true;
		}
		// Copies the boolean state onto the freshly inflated checkboxes.
		for (int i = 0; i < qualityCB.length; i++) {
			if (qualityCB[i]) {
				qualityList.get(i).setChecked(true);
			} else {
				qualityList.get(i).setChecked(false);
			}
		}
	}
	
	/**
	 * Toggles the clicked box and clears the others, so at most one quality is selected; for
	 * example [true, false, false] with index 2 clicked becomes [false, false, true].
	 */
	private void setQualityCheckBox(int position) {
		for (int i = 0; i < qualityCB.length; i++) {
			//被点击的选项切换选中状态，其他选项取消
			if (position == i) {
				if (qualityCB[i]) {
					qualityCB[i] = false;
				} else {
					qualityCB[i] = true;
				}
			}else{
				qualityCB[i] = false;
			}
			qualityList.get(i).setChecked(qualityCB[i]);
		}
	}

	private int getQualitySelect() {
		// With no box checked the default 3, middle quality, is returned; the checked boxes map
		// high to 1, middle to 3, low to 5.
		int ret = 3;
		if(qualityCB[0]){
			ret = 1;
		}else if(qualityCB[1]){
			ret = 3;
		}else if(qualityCB[2]){
			ret = 5;
		}
		return ret;
	}
	
	/*************************************************** 报警设置 **************************************************************/
	
	/**
	 * 获取布放撤防状态实现方法
	 */
	private void getAlarm() {
		cancelFlag = false;
		LoadingDailog.showLoading2(this, "玩命加载中...", this, this);
		result = -1;
		// Reset so a value from an earlier fetch cannot leak into the alarm settings screen.
		alarm = false;
		if (MonitorManager.getInstance().getVideoList().get(position).getAvIndex() < 0) {
			MonitorManager.getInstance().getVideoList().get(position).startMonitorConnect();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					while (true) {
						if (MonitorManager.getInstance().getVideoList().get(position).getConnectState() <= 0) {
							// A positive value is treated by onDismiss as armed, zero as disarmed,
							// and a negative value as an error code.
							result = MonitorManager.getInstance().getVideoList().get(position).getMonitorAlarmState();
							break;
						} else {
							sleep(1000);
						}
					}
				} catch (Exception e) {
				} finally {
					LoadingDailog.hideLoading();
				}
			}
		}.start();
	}
	
	/**
	 * 获取通知设置实现方法
	 */
	private void getMonitorNotice() {
		// Runs only after the alarm state was read, so the alarm field it passes on is already
		// set.
		String account = SharepreferenceUtil.getDate(JjafSetActivity.this, "remember_account", "zhxq");
		HttpHelper
		.getInstances(JjafSetActivity.this)
		.send(FlowConsts.cell_monitor_getalarm_tx, HttpHelper.initParams(JjafSetActivity.this, new String[][] {
				{ "account",account},
				{ "cuid", MonitorManager.getInstance().getVideoList().get(position).getCuid()}}),
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafSetActivity.this, "玩命加载中...");
					};
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							AlarmInfoResult alarmInfoResult = ajaxResult.read(AlarmInfoResult.class, ParseType.XML);
							if(!"Y".equals(alarmInfoResult.getState())){
								showCrouton(alarmInfoResult.getErrorinfo());
							}else{
								// The six slots are start time, end time and four Y or N flags
								// from the first parameter entry, with defaults "07", "20" and "N"
								// for missing fields.
								items = new String[6];
								if(alarmInfoResult.getParambuf()!=null && alarmInfoResult.getParambuf().size()>0){
									items[0] = alarmInfoResult.getParambuf().get(0).getBegintime()!=null?alarmInfoResult.getParambuf().get(0).getBegintime().trim():"07";
									items[1] = alarmInfoResult.getParambuf().get(0).getEndtime()!=null?alarmInfoResult.getParambuf().get(0).getEndtime().trim():"20";
									items[2] = alarmInfoResult.getParambuf().get(0).getIfsms()!=null?alarmInfoResult.getParambuf().get(0).getIfsms().trim():"N";
									items[3] = alarmInfoResult.getParambuf().get(0).getIfmms()!=null?alarmInfoResult.getParambuf().get(0).getIfmms().trim():"N";
									items[4] = alarmInfoResult.getParambuf().get(0).getIfivr()!=null?alarmInfoResult.getParambuf().get(0).getIfivr().trim():"N";
									items[5] = alarmInfoResult.getParambuf().get(0).getIfson()!=null?alarmInfoResult.getParambuf().get(0).getIfson().trim():"N";
								}
								if(items != null){
									//传入alarm是否当前设备已布防
									Intent intent = new Intent(JjafSetActivity.this,JjafAlarmSetActivity.class);
									// The alarm settings screen receives the armed state, the
									// device index and the notification settings together.
									intent.putExtra("alarm", alarm);
									intent.putExtra("position", position);
									intent.putExtra("items", items);
									startActivity(intent);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	/*************************************************** 监听器 **************************************************************/    

	//点击取消，设置取消标志
	@Override
	public void onCancel(DialogInterface dialog) {
		// Marks that the user backed out of the loading dialog, so onDismiss shows no result; each
		// operation clears the flag again before it starts.
		cancelFlag = true;
	}
	
	//结束
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reports the result of the operation that operationType names and may open the next
		// dialog in that flow.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (!cancelFlag) {
			//密码
			if (operationType == 1) {
				LogMgr.showLog("pwdResult[0]---->" + pwdResult[0]);
				LogMgr.showLog("pwdResult[1]---->" + pwdResult[1]);
				// Result pairs share one convention: [0] below zero is a failed request, with [1]
				// of -20009 meaning a wrong password; otherwise [1] of 0 is success.
				if (pwdResult[0] < 0) {
					if (pwdResult[1] == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else {
						LogMgr.showLog("请求发送失败！");
						showCrouton("请求发送失败！");
					}
				} else {
					if (pwdResult[1] == 0) {
						LogMgr.showLog("设备密码修改成功！");
						hasChange = true;
						// Only after the device confirms is the new password stored on the monitor
						// and persisted, so later connections use it.
						MonitorManager.getInstance().getVideoList().get(position).setPassword(newpassword);
						MonitorManager.getInstance().getVideoList().get(position).saveDBMonitor(db);
						showCrouton("设备密码修改成功，摄像机重启中，请耐心等待10秒左右");
					} else {
						showCrouton("设备密码修改失败！");
					}
				}
				//录像
			} else if (operationType == 2) {
				LogMgr.showLog("result2---->" + result);
				if (result < 0) {
					if (result == -20009) {
						showCrouton("设备密码错误！");
					} else {
						LogMgr.showLog("请求发送失败！");
						showCrouton("请求发送失败！");
					}
				} else if (result >= 0) {
					// A fetched recording type selects its checkbox slot before the recording
					// dialog opens.
					setRecordCB(result);
					showCrouton("获取录像类型成功！！");
					showMonitorRecordSetDialog();
				}
			} else if (operationType == 3) {
				LogMgr.showLog("recordResult[0]---->" + recordResult[0]);
				LogMgr.showLog("recordResult[1]---->" + recordResult[1]);
				if (recordResult[0] < 0) {
					if (recordResult[1] == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else {
						LogMgr.showLog("请求发送失败！");
						showCrouton("请求发送失败！");
					}
				} else {
					if (recordResult[1] == 0) {
						LogMgr.showLog("设置录像类型成功！");
						showCrouton("设置录像类型成功！");
					} else {
						LogMgr.showLog("设置录像类型失败！");
						showCrouton("设置录像类型失败！");
					}
				}
				//wifi设置
			} else if (operationType == 4) {
				LogMgr.showLog("result4---->" + result);
				if (result < 0) {
					if (result == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else if (result == -20011) {
						LogMgr.showLog("获取wifi列表失败！");
						showCrouton("获取wifi列表失败！");
					} else {
						LogMgr.showLog("请求发送失败！");
						showCrouton("请求发送失败！");
					}
				} else if (result >= 0) {
					// A successful fetch with no networks shows a message instead of an empty
					// dialog.
					if(infos!=null && infos.size()>0){
						LogMgr.showLog("获取wifi列表成功！");
						showMonitorWifiSetDialog();
						showCrouton("获取wifi列表成功！");
					}else{
						LogMgr.showLog("wifi列表为零！");
						showCrouton("暂无wifi信息！");
					}
				}
			} else if (operationType == 5) {
				LogMgr.showLog("wifiResult[0]---->" + wifiResult[0]);
				LogMgr.showLog("wifiResult[1]---->" + wifiResult[1]);
				if (wifiResult[0] < 0) {
					if (wifiResult[1] == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else {
						LogMgr.showLog("设备wifi设置失败！");
						showCrouton("设备wifi设置失败！");
					}
				} else {
					if (wifiResult[1] == 0) {
						LogMgr.showLog("设备wifi设置成功！");
						showCrouton("设备wifi设置成功，摄像机重启中，请耐心等待10秒左右！");
						// hasChange is set only on confirmed wifi and password changes and on a
						// rename.
						hasChange = true;
					} else {
						showCrouton("设备wifi设置失败！");
					}
				}
				//画质
			} else if (operationType == 6) {
				LogMgr.showLog("quality---->"+quality);
				// A negative quality is an error code from the fetch, or the -1 seed when no value
				// was obtained.
				if(quality<0){
					LogMgr.showLog("设备画质获取失败,quality---->" + quality);
					if (quality == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else {
						LogMgr.showLog("请求发送失败！");
						showCrouton("请求发送失败！");
					}
				}else{
					LogMgr.showLog("设备画质获取成功,quality---->" + quality);
					showQualitySetDialog(quality);
				}
			} else if (operationType == 7) {
				LogMgr.showLog("qualityResult[0]---->" + qualityResult[0]);
				LogMgr.showLog("qualityResult[1]---->" + qualityResult[1]);
				if (qualityResult[0] < 0) {
					if (qualityResult[1] == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else {
						LogMgr.showLog("请求发送失败！");
						showCrouton("请求发送失败！");
					}
				} else {
					if (qualityResult[1] == 0) {
						LogMgr.showLog("设备画质设置成功,result---->" + result);
						showCrouton("设备视频质量设置成功，摄像机重启中，请耐心等待10秒左右");
					} else {
						LogMgr.showLog("设置设备画质失败！");
						showCrouton("设置设备画质失败！");
					}
				}
				//报警设置
			} else if (operationType == 8) {
				if(result<0){
					if (result == -20009) {
						LogMgr.showLog("设备密码错误！");
						showCrouton("设备密码错误！");
					} else if(result == -20016 || result == -20015){
						LogMgr.showLog("设备连接失败！");
						showCrouton("设备连接失败！");
					} else {
						LogMgr.showLog("获取报警信息失败！");
						showCrouton("获取报警信息失败！");
					}
				}else{
					LogMgr.showLog("移动侦测获取成功！----->》"+result);
					// Any positive state counts as armed; the notification settings are then
					// fetched before the alarm screen opens.
					if(result>0){
						alarm = true;
					}else{
						alarm = false;
					}
					getMonitorNotice();
				}
			}
		}
	}
	
}
