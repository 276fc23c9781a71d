/*
 * Shows two switchable lists of video monitors: a home list of Monitor devices fetched by account
 * and kept in the MonitorManager singleton, and a public list of VideoPublicInfo entries fetched
 * by gid and uid. onCreate builds the views, wires the listeners, wraps MonitorManager's list in a
 * JjafAdapter, registers a broadcast receiver and loads the home list, then starts a worker thread
 * that fetches a mall goods id for the footer's buy button. Tapping a home item connects that
 * Monitor, asking for a password when needed, and opens JjafVideoActivity; tapping a public item
 * asks the server for a stream address and opens VideoPlayActivity. Unless the stored netdialog
 * flag is N or NetUtil reports state 1, a tap first raises a warning sheet, whose answer comes
 * back through onClick(int) and replays the saved tap. ReflushHandler turns monitor state
 * callbacks and broadcasts into list redraws or reloads on the main thread.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.csjt.VideoPlayActivity;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallInfoActivity;
import norrira.com.cn.zhxq.adapter.JjafAdapter;
import norrira.com.cn.zhxq.adapter.VideoPublicAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.HttpUrlInfoResult;
import norrira.com.cn.zhxq.bean.RtspPublicInfoResult;
import norrira.com.cn.zhxq.bean.VideoPlayInfoResult;
import norrira.com.cn.zhxq.bean.VideoPublicInfo;
import norrira.com.cn.zhxq.bean.VideoPublicInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bean.monitor.Monitor.MonitorResultCallBack;
import norrira.com.cn.zhxq.bean.monitor.Monitor.MonitorStateCallBack;
import norrira.com.cn.zhxq.bean.monitor.MonitorInfoResult;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.NetUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.PwdResetDialog;
import norrira.com.cn.zhxq.widget.PwdResetDialog.DialogOnClickCallback;
import norrira.com.cn.zhxq.widget.PwdResetDialog.WaitTask;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnActionSheetSelected so that every AlertDialogPopupWindow sheet shown here reports
 * its choice through onClick(int), using sheet ids 1 to 4.
 */
public class JjafActivity extends ActivityFrame implements OnActionSheetSelected {

	private TextView tv_right_operation;
	private LinearLayout ll_ggqyjk, jtjk, ggqyjk;
	private FrameLayout fl_ggqyjk;
	private FButton btn_ggqyjk;
	/**
	 * Home list; it gets the add/buy footer view and the JjafAdapter over the monitors.
	 */
	private JazzyListView listviewjtjk;;
	/**
	 * Public list, backed by videoPublicAdapter.
	 */
	private JazzyListView listviewggqyjk;

	
	private RadioGroup rg_zone;
	private RadioButton rb_jtjk, rb_ggqyjk;
	
	/**
	 * Set true only after a successful home fetch; from then on, checking the home tab just
	 * redraws the cached monitors instead of fetching again.
	 */
	private boolean isHomeVideoLoad = false;
	
	
	
	private TextView bdlxtv, sdlxtv, ztjltv, bjjltv;

	
	
	private RelativeLayout rl_topbar;

	private Dialog dialog;

	private JjafAdapter adapter;
	private VideoPublicAdapter videoPublicAdapter;
	
	private LinearLayout ll_right_operation;
	/**
	 * Static and assigned in initData; the monitor state callbacks null-check it before posting.
	 */
	public static ReflushHandler reflushHandler;
	
	/**
	 * Filled from an add_device broadcast; while it is non-empty, a reload connects only the
	 * monitor with this cuid.
	 */
	String add_cuid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody4();
		AppendMainBody(R.layout.zhxq_jjaf);
		// Order matters: listeners need the views, and initData hands the adapter made by
		// initAdapter to the home list.
		initView();
		initListener();
		initAdapter();
		initData();
		getinfo();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(newMsgcountReceiver);
	}

	private void initView() {
		ll_right_operation=(LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		ll_ggqyjk = (LinearLayout) findViewById(R.id.ll_ggqyjk);
		fl_ggqyjk = (FrameLayout) findViewById(R.id.fl_ggqyjk);
		btn_ggqyjk = (FButton) findViewById(R.id.btn_ggqyjk);

		jtjk = (LinearLayout) findViewById(R.id.jtjk);
		ggqyjk = (LinearLayout) findViewById(R.id.ggqyjk);

		rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);

		listviewjtjk = (JazzyListView) findViewById(R.id.listviewjtjk);
		listviewggqyjk = (JazzyListView) findViewById(R.id.listviewggqyjk);

		rg_zone = (RadioGroup) findViewById(R.id.rg_zone);
		rb_jtjk = (RadioButton) findViewById(R.id.rb_jtjk);
		rb_ggqyjk = (RadioButton) findViewById(R.id.rb_ggqyjk);

		bdlxtv = (TextView) findViewById(R.id.bdlxtv);
		sdlxtv = (TextView) findViewById(R.id.sdlxtv);
		ztjltv = (TextView) findViewById(R.id.ztjltv);
		bjjltv = (TextView) findViewById(R.id.bjjltv);
	
	}

	private void initListener() {

		// The help page opens inside MyWebViewActivity.
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(JjafActivity.this, MyWebViewActivity.class);
				intent.putExtra("url", "http://203.0.113.10/zhxq/pages/help/help_jtaq.html");
				startActivity(intent);
			}
		});

		rb_jtjk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The same isChecked test appears twice: the first block swaps the visible panel,
				// the second loads the data.
				if (isChecked) {
					jtjk.setVisibility(View.VISIBLE);
					ggqyjk.setVisibility(View.GONE);
				}

				if (isChecked) {
					// The first time the home tab is checked it fetches from the server; after a
					// successful load it only redraws from MonitorManager.
					if (!isHomeVideoLoad) {
						gethomeVideoList();
					} else {
						initVideoList(null);
					}
				}
			}
		});

		rb_ggqyjk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					jtjk.setVisibility(View.GONE);
					ggqyjk.setVisibility(View.VISIBLE);
					// The public list is fetched again every time this tab is checked.
					getpublicVideoList();
				}
			}
		});

		ll_ggqyjk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OpenActivity(JjafGgqyjkActivity.class);
			}
		});
		
		
		listviewggqyjk.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Parent and position are saved so that onClick(2) can replay this tap after the
				// user answers the network warning.
				qyjkparent = arg0;
				qyjkposition = position;
				// Goes straight on when this user's is_show_netdialog value (the key ends with the
				// stored uid) is N or the network state is 1; otherwise it shows warning sheet 2.
				if(SharepreferenceUtil.getDate(JjafActivity.this, "is_show_netdialog"+SharepreferenceUtil.getDate(JjafActivity.this, "uid", "zhxq"), "zhxq").equals("N") || NetUtil.getNetworkState(JjafActivity.this) == 1){
					// Only entries whose flagOpen is Y, case-insensitive, can be played; the rest
					// show a notice.
					if(((VideoPublicInfo)arg0.getItemAtPosition(position)).getFlagOpen().equalsIgnoreCase("Y")){
						SearchVideo(((VideoPublicInfo)arg0.getItemAtPosition(position)).getPublicVideoId());
					}else{
						showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
					}
				}else{
					AlertDialogPopupWindow.showSheet(JjafActivity.this, JjafActivity.this, "当前处于2G/3G网络，继续观看监控视频将消耗流量", 2, true);
				}
			}
		});

		listviewjtjk.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				jtjkparent = arg0;
				jtjkpositon = position;
				// Same network test as the public list, but its warning sheet has id 1, which
				// replays onItemVoid.
				if(SharepreferenceUtil.getDate(JjafActivity.this, "is_show_netdialog"+SharepreferenceUtil.getDate(JjafActivity.this, "uid", "zhxq"), "zhxq").equals("N") || NetUtil.getNetworkState(JjafActivity.this) == 1){
					onItemVoid((Monitor) arg0.getItemAtPosition(position), position);
				}else{
					AlertDialogPopupWindow.showSheet(JjafActivity.this, JjafActivity.this, "当前处于2G/3G网络，继续观看监控视频将消耗流量", 1, true);
				}
			}
		});

		bdlxtv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each record screen opens only after getlogin passes; otherwise getlogin has
				// already shown a login or join sheet.
				if (getlogin()) {
					OpenActivity(JjafVideosActivity.class);
				}
			}
		});
		sdlxtv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getlogin()) {
					OpenActivity(JjafSdActivity.class);
				}
			}
		});
		ztjltv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getlogin()) {
					OpenActivity(JjafSnapActivity.class);
				}
			}
		});
		bjjltv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getlogin()) {
					OpenActivity(JjafAlarmActivity.class);
				}
			}
		});
	}

	private NewMsgCountReceiver newMsgcountReceiver;
	private View footView;
	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_jjaf));
		// Created before gethomeVideoList runs, so the connect callbacks started by that load have
		// a handler to post to.
		reflushHandler=new ReflushHandler();
		newMsgcountReceiver = new NewMsgCountReceiver();
		registerReceiver(newMsgcountReceiver, new IntentFilter("norrira.com.cn.zhxq.activity.newdata"));
		

		// Starts empty; getpublicVideoList fills it through setInfo.
		videoPublicAdapter = new VideoPublicAdapter(JjafActivity.this, new ArrayList<VideoPublicInfo>());
		listviewggqyjk.setAdapter(videoPublicAdapter);
		
		 // The footer is added before setAdapter, which older ListView versions require.
		 footView = addAddVideoList();
		listviewjtjk.addFooterView(footView);
		listviewjtjk.setAdapter(adapter);
		jtjk.setVisibility(View.VISIBLE);
		ggqyjk.setVisibility(View.GONE);
		// The home tab is shown and loaded first.
		gethomeVideoList();
	}

	/**
	 * 初始化适配器.
	 * 获取全局的MonitorManager中的视频监控列表.
	 */
	private void initAdapter() {
		MonitorManager monitorManager = MonitorManager.getInstance();
		// The adapter is built on MonitorManager's list; initVideoList never hands it a new list
		// and only calls notifyDataSetChanged.
		adapter = new JjafAdapter(JjafActivity.this, monitorManager.getVideoList());
	}

	/**
	 * With a non-null list it first loads the monitors into MonitorManager through initAllVideo
	 * and DbHelp; with null it only redraws.
	 */
	private void initVideoList(List<Monitor> monitors) {
		MonitorManager monitorManager = MonitorManager.getInstance();
		if (monitors != null) {
			monitorManager.initAllVideo(DbHelp.getInstance(this), monitors);
		}
		
		LogMgr.showLog("monitorManager.getVideoList().getSize()==>"+monitorManager.getVideoList().size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts a connection for each monitor whose state is not Y (case-insensitive); an empty list
	 * returns at once. Each onCheck posts message 0, which redraws only while the home tab is
	 * checked.
	 */
	public void startMonitorThread() {
		if (MonitorManager.getInstance().getVideoList().size() > 0) {
			Monitor monitor;
			for (int i = 0; i < MonitorManager.getInstance().getVideoList().size(); i++) {
				monitor = MonitorManager.getInstance().getVideoList().get(i);
				if (!monitor.getState().equalsIgnoreCase("Y")) {
					monitor.startMonitorConnect(new MonitorStateCallBack() {
						@Override
						public void onStart() {
						}

						@Override
						public void onCheck(int type) {
							LogMgr.showLog("刷新了吗");
							if (reflushHandler != null){
								reflushHandler.sendEmptyMessage(0);
							}
						}
					}, null);
				}
			}
		} else {
			return;
		}
	}
	
	/**
	 * Connects only the first monitor whose cuid matches, case-insensitive, whatever its state,
	 * and stops there. Example: monitors with cuids A and B and cuid b gives a connection for B
	 * alone.
	 */
	public void startMonitorThread(String cuid){
		
		if (MonitorManager.getInstance().getVideoList().size() > 0) {
			
			for (int i = 0; i < MonitorManager.getInstance().getVideoList().size(); i++) {
				if (cuid.equalsIgnoreCase(MonitorManager.getInstance().getVideoList().get(i).getCuid())) {
					MonitorManager.getInstance().getVideoList().get(i).startMonitorConnect(new MonitorStateCallBack() {
						@Override
						public void onStart() {
						}

						@Override
						public void onCheck(int type) {
							LogMgr.showLog("刷新了吗");
							if (reflushHandler != null){
								reflushHandler.sendEmptyMessage(0);
							}
						}
					}, null);
					break;
				}
			}
		} else {
			return;
		}
	
	}

	/**
	 * Message 0 redraws only while the home tab is checked, 1 redraws always (rename or delete
	 * broadcast), and 2 reloads the home list from the server (add_device broadcast).
	 */
	public class ReflushHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				LogMgr.showLog("刷新了2吗");
				if (rb_jtjk.isChecked() && adapter!=null) {
					LogMgr.showLog("刷新了3吗");

					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				LogMgr.showLog("刷新了4吗");
				if (adapter!=null) {
					LogMgr.showLog("刷新了5吗");
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				LogMgr.showLog("刷新了6吗");
				gethomeVideoList();
				break;
			

			default:
				break;
			}
		}
	}

	public void addVideo() {
		OpenActivity(JjafAddActivity.class);
	}

	private void gethomeVideoList() {
		String remember_account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		// With no remembered account nothing is sent, so no loading dialog appears and the list
		// stays as it was.
		if (remember_account != null && !"".equals(remember_account)) {
			HttpHelper.getInstances(JjafActivity.this).
			send(FlowConsts.cell_monitor_getdevice, HttpHelper.initParams(this, new String[][] { { "account", remember_account } }),
					HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...");
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							LoadingDailog.hideLoading();
							// On a network failure the list is cleared so no stale devices remain.
							adapter.setList(new ArrayList<Monitor>());
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onSuccess(NorriRaAjaxResult result) {
							LoadingDailog.hideLoading();
                             
							try {
								// This endpoint is parsed as XML and reports success as Y, while
								// the other requests here use GSON and 0.
								MonitorInfoResult videoPublicInfoResult = (MonitorInfoResult) result.read(MonitorInfoResult.class, ParseType.XML);
								if (!"Y".equals(videoPublicInfoResult.getState())) {
									showCrouton(videoPublicInfoResult.getMsg());
									adapter.setList(new ArrayList<Monitor>());
									adapter.notifyDataSetChanged();
								} else {
									// Marks the home list as loaded before the monitors are
									// stored, and only on success.
									isHomeVideoLoad=true;
									List<Monitor> monitors = videoPublicInfoResult.getParambuf();
									initVideoList(monitors);
									// After an add_device broadcast only the new device is
									// connected; otherwise every monitor not in state Y is.
									if(!(TextUtils.isEmpty(add_cuid))){
										startMonitorThread(add_cuid);
									}else{
										startMonitorThread();
									}
								}

							} catch (Exception e) {
								// A parse error is only printed and leaves the list unchanged.
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Builds the footer of the home list: the add row needs a login, and the buy row opens the
	 * mall item.
	 */
	private View addAddVideoList() {
		View view = LayoutInflater.from(this).inflate(R.layout.zhxq_jjaf_item_2, null);
		LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.zji_ll_add);
		LinearLayout ll_buy=(LinearLayout) view.findViewById(R.id.ll_buy);
		ll_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getlogin()) {
					addVideo();
				}
			}
		});
		ll_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// id stays -1 until handler1 receives a goods id from getinfo, so the buy row does
				// nothing before then; request code 1 gets no special handling in
				// onActivityResult.
				if (!("-1".equals(id))) {
					Intent intent1=new Intent(JjafActivity.this,MallInfoActivity.class);
					intent1.putExtra("id", id+"");
					startActivityForResult(intent1, 1);
				}
			}
		});
		return view;
	}

	/**
	 * 请求视频http地址列表
	 */
	private void getMonitorHttpUrl() {
		// An empty stored uid is sent as -1 and an empty gid as 0.
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals(""))
			uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");

		String gid = "0";
		if (!SharepreferenceUtil.getDate(this, "gid", "zhxq").equals(""))
			gid = SharepreferenceUtil.getDate(this, "gid", "zhxq");

		HttpHelper.getInstances(JjafActivity.this).
		send(FlowConsts.zhxq_geturls, HttpHelper.initParams(this, new String[][] { { "type", "1" }, { "type2", "" }, { "uid", uid }, { "gid", gid } }),
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
                             
						try {
							HttpUrlInfoResult httpUrlInfoResult = (HttpUrlInfoResult) result.read(HttpUrlInfoResult.class, ParseType.GSON);
							if (!"0".equals(httpUrlInfoResult.getState())) {
								showCrouton(httpUrlInfoResult.getMsg());

							} else {
								// Only the first returned entry is used, and only when its httpurl
								// is non-null and contains http.
								if (httpUrlInfoResult.getInfo().size() > 0) {
									if (httpUrlInfoResult.getInfo().get(0).getHttpurl() != null && httpUrlInfoResult.getInfo().get(0).getHttpurl().contains("http")) {
										Intent intent = new Intent(JjafActivity.this, MyWebViewActivity.class);
										intent.putExtra("url", httpUrlInfoResult.getInfo().get(0).getHttpurl());
										startActivity(intent);
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	// 获取公共视频列表
	private void getpublicVideoList() {
		
		String remember_account=SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		String gid = SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		// Sends gid and uid exactly as stored, even when empty, unlike getMonitorHttpUrl.
		HttpHelper.getInstances(JjafActivity.this).
		send(FlowConsts.zhxq_get_pubvideolist, HttpHelper.initParams(this, new String[][] {
				{ "gid", gid }, { "uid", uid } }), HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						// Every failure path sets an empty list, so the previous public entries
						// vanish.
						videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							VideoPublicInfoResult videoPublicInfoResult = (VideoPublicInfoResult) result.read(VideoPublicInfoResult.class, ParseType.GSON);
							if (!"0".equals(videoPublicInfoResult.getState())) {
								showCrouton(videoPublicInfoResult.getMsg());
								videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
							} else {
								videoPublicAdapter.setInfo(videoPublicInfoResult.getInfo());
							}
						} catch (Exception e) {
							e.printStackTrace();
							videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
						}

					}
				});
	}
	
	
	/**
	 * Sends the public video id, and on state 0 copies the ad info, the rtsp address and the name
	 * into a VideoPlayInfoResult for VideoPlayActivity.
	 */
	public void SearchVideo(String vid) {
		HttpHelper.getInstances(JjafActivity.this).
		send(FlowConsts.zhxq_get_rtspaddr2, HttpHelper.initParams(this, new String[][] { { "vid", vid } }),
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();

						try {
							RtspPublicInfoResult videoPublicInfoResult = (RtspPublicInfoResult) result.read(RtspPublicInfoResult.class, ParseType.GSON);
							if (!"0".equals(videoPublicInfoResult.getState())) {
								showCrouton(videoPublicInfoResult.getMsg());

							} else {
								VideoPlayInfoResult videoPlayInfoResult = new VideoPlayInfoResult();
								videoPlayInfoResult.setAdinfo(videoPublicInfoResult.getAdInfo());
								videoPlayInfoResult.setCamerartsp(videoPublicInfoResult.getRtspaddr());
								videoPlayInfoResult.setVideoname(videoPublicInfoResult.getName());

								Intent intent = new Intent(JjafActivity.this, VideoPlayActivity.class);
								intent.putExtra("videoplayinfo", videoPlayInfoResult);
								startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * Fire-and-forget notice with type 1 that a device stream is being opened; the reply is
	 * ignored.
	 */
	public void sendMonitorStart(String cuid, String name){

		String remember_account=SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		HttpHelper.getInstances(JjafActivity.this).
		send(FlowConsts.cell_monitor_streamingnotice, HttpHelper.initParams(this, new String[][] { { "account", remember_account }, {"cuid", cuid }, {"devname", name }, { "type", "1" } }),
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {

					}
				});
		
	}
	
	/**
	 * With no password it goes straight to the password dialog. With one, it opens the video at
	 * once when both sid and avIndex are 0 or more; otherwise it connects first. Example: sid 3
	 * with avIndex -1 takes the connect path.
	 */
	public void onItemVoid(final Monitor monitor, final int position) {
		LogMgr.showLog("正在进入居家安防");
		
		if (!TextUtils.isEmpty(monitor.getPassword())) {// 有密码
			if (monitor.getSid() >= 0 && monitor.getAvIndex() >= 0) {// 连接上
				Intent intent = new Intent(JjafActivity.this, JjafVideoActivity.class);
				intent.putExtra("cuid", monitor.getCuid());
				intent.putExtra("position", position);
				startActivity(intent);
				sendMonitorStart(monitor.getCuid(), monitor.getName());
			} else {
				// A positive connect state shows a cancelable loading dialog at once; cancelling
				// it passes null to the static Monitor.setMonitorResultCallBack.
				if (monitor.getConnectState() > 0) {
					LoadingDailog.showLoading(JjafActivity.this, "玩命加载中", new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							Monitor.setMonitorResultCallBack(null);
						}
					});
				}

				monitor.startMonitorConnect(new MonitorResultCallBack() {
					@Override
					public void onStart() {
						LoadingDailog.showLoading(JjafActivity.this, "玩命加载中", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								Monitor.setMonitorResultCallBack(null);
							}
						});
					}

					@Override
					public void onSuccess(int result) {
						LoadingDailog.hideLoading();
						try {
							Intent intent = new Intent(JjafActivity.this, JjafVideoActivity.class);
							intent.putExtra("cuid", monitor.getCuid());
							intent.putExtra("position", position);
							startActivity(intent);
							sendMonitorStart(monitor.getCuid(), monitor.getName());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errorCode) {
						LoadingDailog.hideLoading();
						// 设备密码错误
						if (errorCode == -20009) {
							showCrouton("设备密码错误！");
							showPasswordErrorDialog(monitor, position);
						} else {
							showCrouton("设备连接失败！");
						}
					}

				});
			}
		} else {// 无密码
			showPasswordErrorDialog(monitor, position);
		}
	}

	/**
	 * 弹出密码错误对话框.
	 */
	private void showPasswordErrorDialog(final Monitor monitor, final int position) {
		new PwdResetDialog().showPwdResetDialog(this, position, new DialogOnClickCallback() {

			@Override
			public void onConfirm(final WaitTask waitTask) {
				// Cancelling this loading dialog cancels the dialog's waitTask.
				LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...", new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						waitTask.cancel(true);
					}
				});
			}

			@Override
			public void onCancel() {

				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}

		}, new MonitorResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int result) {
				LoadingDailog.hideLoading();
				try {
					Intent intent = new Intent(JjafActivity.this, JjafVideoActivity.class);
					intent.putExtra("cuid", monitor.getCuid());
					intent.putExtra("position", position);
					startActivity(intent);
					// Only this path saves the monitor to the database, after a connect with the
					// newly entered password succeeds.
					monitor.saveDBMonitor(DbHelp.getInstance(JjafActivity.this));
					sendMonitorStart(monitor.getCuid(), monitor.getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode) {
				LoadingDailog.hideLoading();
				if (errorCode == -20009) {
					showCrouton("设备密码错误！");
					// A wrong password reopens the dialog, so the user can keep retrying.
					showPasswordErrorDialog(monitor, position);
				} else {
					showCrouton("设备连接失败！");
				}
			}
		});
	}

	/**
	 * An empty uid shows sheet 4 (login); a blank gid or the text null shows sheet 3 (select
	 * city); only a uid with a real gid returns true.
	 */
	private boolean getlogin() {
		boolean isEventLoad = false;
		if (SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			AlertDialogPopupWindow.showSheet(JjafActivity.this, JjafActivity.this, "您还没有登录，是否现在登录", 4);
		} else {
			if (SharepreferenceUtil.getDate(this, "gid", "zhxq").trim().equals("") || SharepreferenceUtil.getDate(this, "gid", "zhxq").trim().equals("null"))
				AlertDialogPopupWindow.showSheet(JjafActivity.this, JjafActivity.this, "您现在还没有加入您所在的小区，是否现在加入", 3);
			else
				isEventLoad = true;

		}
		return isEventLoad;
	}

	/**
	 * Saved by the item listeners so onClick(1) and onClick(2) can replay the tap.
	 */
	int jtjkpositon=0;
	int qyjkposition=0;
	
	AdapterView<?> jtjkparent;
	AdapterView<?> qyjkparent;

	private CategoryListResult mallListResult;// 商城的固定的数据
	
	private final int REGISTER_CODE = 3;
	private static final int MESSAGETYPE_03 = 0x03;
	private String id="-1";
	
	/**
	 * Runs the mall search on a new thread: category 75, page 1, up to 100 items. It stores the
	 * parsed result in mallListResult and posts MESSAGETYPE_03 so handler1 reads it on the main
	 * thread.
	 */
	public void getinfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String param = "json={" + "\"filter\":{" + "\"keywords\":\"\"," + "\"category_id\":\"" + 75 + "\"," + "\"price_range\":\"\"," +"\"brand_id\":\"\"," + "\"sort_by\":\"sort_order\"" + "},"
						+ "\"pagination\":{" + "\"page\":\"1\"," + "\"count\":\"100\"" + "}" + "}";
				String str = HTTP.PostURLConnection("http://203.0.113.20:889/ecmobile/?url=/search", param);
				System.out.println("http://203.0.113.20:889/ecmobile/?url=/search" + param);
				System.out.println(str);
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				mallListResult = ar.read(CategoryListResult.class, ParseType.GSON);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_03;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	@Override
	public void onClick(int whichButton) {
		
		 if (whichButton == 1) {
			 onItemVoid( (Monitor) jtjkparent.getItemAtPosition(jtjkpositon), jtjkpositon );
		}else if (whichButton == 2) {
			if(((VideoPublicInfo)qyjkparent.getItemAtPosition(qyjkposition)).getFlagOpen().equalsIgnoreCase("Y")){
				SearchVideo(((VideoPublicInfo)qyjkparent.getItemAtPosition(qyjkposition)).getPublicVideoId());
			}else{
				showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
			}
			
		} else if (whichButton == 3) {
			OpenActivityForResult(SelectCityActivity.class, REGISTER_CODE);
		} else if (whichButton == 4) {
			OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Request 2 closes this screen with OK; REGISTER_CODE shows the
		// bound notice and updates push tags after either login or city selection.
		if (resultCode == -1) {
			if (requestCode == 2) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == REGISTER_CODE) {
				showCrouton("绑定小区成功！");
				setTag();
			}
		}
	}
	
	/**
	 * When the saved tag differs from the remembered account, the old tags are deleted from the
	 * push service first; the account is then saved as the tag and the tag list is sent through
	 * PushManager.setTags.
	 */
	private void setTag(){

		String remember_account=SharepreferenceUtil.getDate(JjafActivity.this, "remember_account", "zhxq");
		String  gid = SharepreferenceUtil.getDate(JjafActivity.this, "gid", "zhxq");
		String device = remember_account;
		if(!ContextUtil.getTag(JjafActivity.this).equalsIgnoreCase(device)){
			delTag();
		}
			ContextUtil.saveTag(JjafActivity.this, device);
			List<String> tags = ContextUtil.getTags(JjafActivity.this);
			if (tags.size() > 0) {
				LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
				PushManager.setTags(getApplicationContext(), ContextUtil.getTags(JjafActivity.this));
			}
	}
	
	/**
	 * Deletes the currently saved tags from the push service only when there is at least one.
	 */
	private void delTag() {
		
		List<String> tags = ContextUtil.getTags(JjafActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(JjafActivity.this));
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_03:
				if(mallListResult != null && mallListResult.getData() != null && mallListResult.getData().size()>0){
					id = mallListResult.getData().get(0).getGoods_id();
				}
			}
		}
	};
	
	
	/**
	 * set_name and delete_device redraw the home list through message 1; add_device stores the
	 * cuid and reloads through message 2; other types are ignored.
	 */
	private class NewMsgCountReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogMgr.showLog("JjafActivity onReceive");
			String type=intent.getStringExtra("type");
			if(type.equalsIgnoreCase("set_name")
					||type.equalsIgnoreCase("delete_device")){
				reflushHandler.sendEmptyMessage(1);
			}else if(type.equalsIgnoreCase("add_device")){
				add_cuid=intent.getStringExtra("cuid");
				reflushHandler.sendEmptyMessage(2);
			}
		}
	}

}
