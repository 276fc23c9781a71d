/*
 * Plays the live feed of one camera picked from the MonitorManager video list and gives the user
 * controls for pan and tilt, listen, talk, snapshots, recording, presets and the arm/disarm mode.
 * Device and network calls run on worker threads and post small integer codes back to several
 * main-thread Handlers, which update the views. Fields such as result, mode, hasStop, isListen,
 * isSpeak and getVideoPixels are shared by those threads and handlers. Startup runs in a chain:
 * getMonitorState connects, loadMonitor starts the stream, startHandler reads the mode, and the
 * player's callbacks size the view. Closing runs in the reverse order: closeMonitor, then message
 * 9, then onDestroy and closeThread.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * One instance handles clicks for every portrait and landscape button, and handles touch and
 * gesture events for the video area, so each onClick case matches a portrait id together with its
 * landscape twin.
 */
public class JjafVideoActivity extends ActivityFrame implements
		View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {

	// 设置翻转Activity的参数
	public static final int FLING_MIN_DISTANCE_X = 200;
	/**
	 * Vertical flings need only 100 px of travel, while horizontal flings need 200 px; onFling
	 * tests the horizontal directions first.
	 */
	public static final int FLING_MIN_DISTANCE_Y = 100;
	/**
	 * Compared with the absolute velocity that GestureDetector reports in pixels per second, on
	 * whichever axis the direction uses.
	 */
	public static final int FLING_MIN_VELOCITY = 200;

	private static int DURATION = 3000;
	private GestureDetector gd;
	private String videoPath;
	private String cuid;
	/**
	 * Index into MonitorManager's video list. It is -1 when the intent gives none or the list is
	 * null or too short, and onResume then finishes the page.
	 */
	private int position;
	private boolean isListen = false;//是否正在收听
	private boolean isSpeak = false;//是否正在对讲
	private boolean isRecord = false;//是否正在录像
	private String preview;
	private FinalBitmap fb;
	private Dialog dialog;
	private boolean isLandscape = false;
	private boolean hasPreview = false;
	private boolean videoPress = false;
	private boolean stopThread = true; // 表示子系线程是否停止
	private boolean cancelFlag = false;
	/**
	 * Set while a getDeviceMode or setDeviceMode call is in flight; onClick refuses the arm/disarm
	 * toggle while it is true.
	 */
	private boolean isMode = false;//是否正在操作布撤防状态
	/**
	 * Time in milliseconds of the last touch, fling or click; the timer task closes the page once
	 * three minutes pass without one.
	 */
	private long closeTime = 0;
	private int audioFormat = -1;// 当前对讲音频编码
	private long lastTime = 0;// 上次提示正在发送转动指令的时间
	/**
	 * Set to -100 while getMonitorMode polls, and flipped between 0 and 3 by setMonitorMode only
	 * when the device accepts the change.
	 */
	private int mode = 0; // 当前设备布防撤防模式(0:撤防，3:布防)
	/**
	 * Written by loadMonitor, closeMonitor and getVideoImg from different threads; closeThread
	 * reads the value 1 as "a thumbnail was saved" and stores it as the device logo.
	 */
	private int result; // 启动播放线程返回参数
	/**
	 * flow1 is the running total of bytes shown so far, flow2 is the latest queryFlow reading and
	 * flow3 is the previous reading, so flow2 minus flow3 is the traffic of one 3-second timer
	 * period.
	 */
	double flow1 = 0;// 网络数据值1（单位：字节）
	double flow2 = 0;// 网络数据值（单位：字节）
	double flow3 = 0;// 网络数据值（单位：字节）
	/**
	 * Set by message 9 just before finish, so that a late loadMonitor thread does not post its
	 * start result to a closing page.
	 */
	public boolean isFinish = false;
	/**
	 * True once playerFixedSize has stored the stream's width and height; every control in onClick
	 * is gated on it, and the player-stopped message clears it again.
	 */
	private boolean getVideoPixels = false;
	private FinalDb db;
	/**
	 * True when no pan-tilt or preset command is pending; moveDevice and
	 * checkMonitorStateAndThread refuse new commands while it is false.
	 */
	boolean hasStop = true;
	/**
	 * These hold the video stream's pixel size, not the screen's; dm holds the screen metrics.
	 */
	private int widthPixels = 0;
	private int heightPixels = 0;
	/**
	 * Reused; it is refilled from the default display before each size calculation.
	 */
	DisplayMetrics dm = new DisplayMetrics();

	private FrameLayout monitorLayout;
	private VideoMiniPlayer player;
	private ImageView playerIV; // 当页面未加载出来的展示的图片
	private ImageView playerBgIV; // 当页面未加载出来的展示的图片
	private LinearLayout ll_portrait_flow;
	private TextView flow1TV;// 竖屏流量显示
	private LinearLayout portraitBtnLayout;
	private ImageView iv_portrait_hmfz;
	private ImageView iv_portrait_full;
	private ImageView iv_portrait_up;
	private ImageView iv_portrait_down;
	private ImageView iv_portrait_left;
	private ImageView iv_portrait_right;
	private Button btn_portrait_radio;
	private Button btn_portrait_talk;
	private Button btn_portrait_set;
	private Button btn_portrait_snap;
	private Button btn_portrait_video;
	private Button btn_portrait_goto;
	private TextView flow2TV;// 横屏流量显示
	private LinearLayout ll_landscape_flow;
	private ImageView iv_landscape_hmfz;
	private ImageView iv_landscape_up;
	private ImageView iv_landscape_down;
	private ImageView iv_landscape_left;
	private ImageView iv_landscape_right;
	private ImageView iv_landscape_radio;
	private ImageView iv_landscape_talk;
	private ImageView iv_landscape_snap;
	private ImageView iv_landscape_video;
	private ImageView iv_landscape_restore;
	private RelativeLayout rl_control;
	private LinearLayout landscapeBtnLayout;

	/**
	 * Scheduled in initData to run the task every 3000 ms on the timer's own thread, so the task
	 * only posts messages and does not touch views.
	 */
	Timer timer = new Timer();
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// For example, with closeTime set 200000 ms ago the difference passes 3 * 60 * 1000 =
			// 180000, and message 8 closes the page.
			long differTime = System.currentTimeMillis() - closeTime;
			LogMgr.showLog("differTime---------------------------->"
					+ differTime);
			// closeTime > 0 skips the check until initData has stamped the start time.
			if (differTime >= 3 * 60 * 1000 && closeTime > 0) {
				LogMgr.showLog("-------------------------closeMonitor-------------------------");
				myHandler.sendEmptyMessage(8);
			} else if (player.isPlaying() && getVideoPixels) {
				// The sample is taken here on the timer thread and turned into text by message 1
				// on the main thread.
				flow2 = player.queryFlow();
				Message message = new Message();
				message.what = 1;
				myHandler.sendMessage(message);
			}
		}
	};

	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Main-thread sink for player and timer events: 1 updates the speed text, 2 reconnects, 3 and
	 * 7 size the player, 4 resets after a stop, 6 toggles the landscape controls, 8 closes after
	 * idling, and 9 finishes the activity.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LogMgr.showLog("flow1--->" + flow1 + "flow2--->" + flow2
						+ "flow3--->" + flow3);
				// The byte delta is divided by the 3-second period and by 1024: flow3 = 0 and
				// flow2 = 307200 give 307200 / 3 / 1024 = "100.00" KB/s.
				String flow = df.format((flow2 - flow3) / 3 / 1024.0);
				// The same delta is added to flow1 before flow3 moves up to flow2, so the next
				// tick measures only new bytes.
				flow1 = flow1 + flow2 - flow3;
				flow3 = flow2;
				LogMgr.showLog("flow1---------------->" + flow1);
				flow = "速度：" + flow + "KB/s";
				if (getVideoPixels) {
					flow += "  分辨率：" + widthPixels + "x" + heightPixels;
				}
				if (isLandscape) {
					flow2TV.setText(flow);
				} else {
					flow1TV.setText(flow);
				}
				break;
			// On a network error the placeholder image replaces the player and getMonitorState
			// starts the whole connect-and-play chain again.
			case 2:
				// 网络故障
				if (isLandscape) {
					flow1TV.setText("网络故障，正在重连......");
				} else {
					flow2TV.setText("网络故障，正在重连......");
				}
				player.setVisibility(View.GONE);
				playerIV.setVisibility(View.VISIBLE);
				playerBgIV.setVisibility(View.GONE);
				getMonitorState();
				break;
			// The first frame is shown only when the size is known, because setMonitorPlayer
			// divides by widthPixels; otherwise the placeholder stays until message 7 arrives.
			case 3: // 第一帧画面显示
				if (getVideoPixels) {
					setMonitorPlayer();
				} else {
					player.setVisibility(View.GONE);
					playerIV.setVisibility(View.VISIBLE);
					playerBgIV.setVisibility(View.GONE);
				}
				break;
			// Clearing getVideoPixels disables the controls until playerFixedSize reports a size
			// for the next stream, and a running recording is closed so that its file is finished.
			case 4: // 播放停止清除第一帧图像
				player.setVisibility(View.GONE);
				playerIV.setVisibility(View.VISIBLE);
				playerBgIV.setVisibility(View.GONE);
				getVideoPixels = false;
				if (isRecord) {
					isRecord = false;
					player.stopRecordVideo();
					showCrouton("停止录像！");
					btn_portrait_video
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_video_selector),
									null, null);
					iv_landscape_video
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_video_selector);
					showRadioNotice();
				}
				break;
			case 5:// 设备连接失败
				closeMonitor();
				showCrouton("设备连接失败，正在退出视频页面！");
				break;
			// A single tap shows or hides the landscape button bar and the direction pad together;
			// in portrait it does nothing.
			case 6:
				if (isLandscape) {
					if (landscapeBtnLayout.getVisibility() == View.GONE) {
						landscapeBtnLayout.setVisibility(View.VISIBLE);
					} else {
						landscapeBtnLayout.setVisibility(View.GONE);
					}
					if (rl_control.getVisibility() == View.GONE) {
						rl_control.setVisibility(View.VISIBLE);
					} else {
						rl_control.setVisibility(View.GONE);
					}
				}
				break;
			case 7:
				setMonitorPlayer();
				break;
			// Stamping closeTime again keeps the timer from posting 8 on every tick while the
			// close is still in progress.
			case 8:
				closeTime = System.currentTimeMillis();
				closeMonitor();
				showCrouton("亲，您已经3分钟没有操作了，为了保护您的流量，自动退出观看界面咯！");
				break;
			// Last step of closeMonitor, posted after its worker has stopped audio and video.
			case 9: // 关闭事件
				LoadingDailog.hideLoading();
				isFinish = true;
				JjafVideoActivity.this.finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 获取视频启动线程管理器
	Handler startHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogMgr.showLog("msg.what———————>" + msg.what);
			// msg.what carries loadMonitor's result code: a negative value means the start failed
			// and zero or more means the stream is playing.
			if (msg.what < 0) {
				// These two codes close the page; any other negative code shows the connecting
				// text and retries, which repeats until a start succeeds or one of these codes
				// comes back.
				if (msg.what == -19 || msg.what == -20009) {
					closeMonitor();
				} else {
					if (isLandscape) {
						flow1TV.setText("设备连接中");
					} else {
						flow2TV.setText("设备连接中");
					}
					getMonitorState();
				}
			} else {
				LogMgr.showLog("设备连接成功！");
				// Once connected, the current arm/disarm mode is read so that message 11 can draw
				// its icon.
				getMonitorMode();
			}
		}
	};

	/**
	 * Results from the audio and mode worker threads. Codes 0 and 1 toggle listen or talk, show a
	 * notice and re-enable all four audio buttons. Codes 7 and 8 report a failed start. Codes 9
	 * and 10 toggle silently. Code 11 redraws the mode icons.
	 */
	Handler onclickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The state is flipped here rather than in onClick, so isListen changes only after the
			// device call has returned on the worker thread.
			case 0:
				if (isListen) {
					LogMgr.showLog("关闭收音了");
					isListen = false;
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_radio_selector),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_selector);
					showCrouton("收音关闭成功！");
				} else {
					LogMgr.showLog("开启收音了");
					isListen = true;
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.zhxq_jjaf_btn_radio_2),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_2);
					showCrouton("收音开启成功！");
				}
				// The click disabled all four audio buttons; they come back only here or in the
				// failure cases, which stops a second request from overlapping the first.
				btn_portrait_talk.setEnabled(true);
				iv_landscape_talk.setEnabled(true);
				btn_portrait_radio.setEnabled(true);
				iv_landscape_radio.setEnabled(true);
				break;
			case 1:
				if (isSpeak) {
					LogMgr.showLog("关闭对讲了");
					isSpeak = false;
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_talk_selector),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_selector);
					showCrouton("对讲关闭成功！");
				} else {
					isSpeak = true;
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.zhxq_jjaf_btn_talk_2),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_2);
					showCrouton("对讲开启成功！");
				}
				btn_portrait_talk.setEnabled(true);
				iv_landscape_talk.setEnabled(true);
				btn_portrait_radio.setEnabled(true);
				iv_landscape_radio.setEnabled(true);
				break;
			// A failed start leaves isListen false and only puts back the idle icons that onClick
			// swapped in before the call.
			case 7:
				showCrouton("收音开启失败！");
				btn_portrait_radio.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.zhxq_jjaf_btn_radio_selector), null,
						null);
				iv_landscape_radio
						.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_selector);
				btn_portrait_talk.setEnabled(true);
				iv_landscape_talk.setEnabled(true);
				btn_portrait_radio.setEnabled(true);
				iv_landscape_radio.setEnabled(true);
				break;
			case 8:
				showCrouton("对讲开启失败！");
				btn_portrait_talk.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.zhxq_jjaf_btn_talk_selector), null,
						null);
				iv_landscape_talk
						.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_selector);
				btn_portrait_talk.setEnabled(true);
				iv_landscape_talk.setEnabled(true);
				btn_portrait_radio.setEnabled(true);
				iv_landscape_radio.setEnabled(true);
				break;

			// 切换收音状态
			case 9:
				// Same flip as code 0 but with no notice and no re-enabling; the talk worker posts
				// it when it cancels listening before it starts talking.
				if (isListen) {
					LogMgr.showLog("关闭收音了");
					isListen = false;
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_radio_selector),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_selector);
				} else {
					LogMgr.showLog("开启收音了");
					isListen = true;
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.zhxq_jjaf_btn_radio_2),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_2);
				}
				break;

			// 切换对讲状态
			case 10:
				// Silent counterpart of code 1, posted by the listen worker after it stops an
				// active talk session.
				if (isSpeak) {
					LogMgr.showLog("关闭对讲了");
					isSpeak = false;
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_talk_selector),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_selector);
				} else {
					isSpeak = true;
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.zhxq_jjaf_btn_talk_2),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_2);
				}
				break;

			// Posted after both reading and setting the mode; it also clears isMode so the toggle
			// can be used again.
			case 11:
				// A nonzero mode selects the monitor_alarm_switch_off drawables and zero selects
				// the _on ones; the portrait icon uses the "1" variant.
				if (mode != 0) {// 布防
					iv_portrait_hmfz
							.setBackgroundResource(R.drawable.monitor_alarm_switch_off1);
					iv_landscape_hmfz
							.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
				} else {
					iv_portrait_hmfz
							.setBackgroundResource(R.drawable.monitor_alarm_switch_on1);
					iv_landscape_hmfz
							.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
				}
				isMode = false;
				break;
			}
		}
	};

	/**
	 * Callback given to setMonitorMove; any message reopens the gate that moveDevice checks.
	 */
	Handler moveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogMgr.showLog("停止了吗");
			hasStop = true;
		}
	};

	/**
	 * Receives the preset set and call results (0 or 1 for set, 2 or 3 for call) and then clears
	 * the busy gate set before the request.
	 */
	Handler pointHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showCrouton("预置位设置失败！");
				break;
			case 1:
				showCrouton("预置位设置成功！");
				break;
			case 2:
				showCrouton("调用预置位失败，请确认是否已设置预置位！");
				break;
			case 3:
				showCrouton("调用预置位成功！");
				break;
			}
			hasStop = true;
		}
	};

	/**
	 * The views must be bound before listeners are attached and before initData writes flow2TV, so
	 * these three calls keep this order.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjaf_video);
		initView();
		initListener();
		initData();
	}

	/**
	 * The layout is rebuilt for the current orientation on every resume, and the stream is
	 * restarted if onPause stopped it.
	 */
	protected void onResume() {
		super.onResume();
		if (position >= 0) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				landscape();
				isLandscape = true;
			} else {
				portrait();
				isLandscape = false;
			}
			LogMgr.showLog("isPlaying4---->" + player.isPlaying());
			if (player != null && !player.isPlaying()) {
				LogMgr.showLog("再次启动了吗？");
				// The samples are cleared so that the next speed reading starts from zero and not
				// from an earlier session's totals.
				flow2 = 0;
				flow3 = 0;
				getMonitorState();
			}
		} else {
			finish();
		}
		LogMgr.showLog("isPlaying----------5-------------->"
				+ player.isPlaying());
	};

	/**
	 * Stops talk, listen or recording and the video, with notices, so that leaving the page does
	 * not keep streaming; onResume restarts it.
	 */
	protected void onPause() {
		super.onPause();
		closeAllVoid(false);
	}

	/**
	 * closeThread stops the device stream and, if closeMonitor saved a thumbnail, stores it as the
	 * list logo.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (position >= 0) {
			closeThread();
		}
		try {
			if (player != null) {
				LogMgr.showLog("has_release");
				player.release();
			}
		} catch (Exception e) {
		}
		// Cancelling the task ends the idle and flow sampling, which would otherwise keep reading
		// the released player.
		if (task != null) {
			task.cancel();
		}

	};

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogMgr.showLog("翻转了吗？");
		// stopThread is true from its declaration, and getVideoImg only sets it to true again, so
		// each rotation switches the layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& stopThread) {
			isLandscape = true;
			landscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
				&& stopThread) {
			isLandscape = false;
			portrait();
		}
	}

	// 拦截back按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// In landscape, Back only rotates to portrait and is consumed; in portrait it starts
		// closeMonitor and then passes the key on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLandscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return handled;
			}
			closeMonitor();
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	/**
	 * Any touch counts as activity for the idle timer before the event is handed to the gesture
	 * detector.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		closeTime = System.currentTimeMillis();
		LogMgr.showLog("Action--->" + event.getAction());
		return gd.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Delegates to message 6, so the controls toggle on the main thread in the same way as other
	 * view changes.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		LogMgr.showLog("Action single--->" + e.getAction());
		myHandler.sendEmptyMessage(6);
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	/**
	 * Flings drive the camera as a direction pad does; the codes sent here are the reverse of the
	 * buttons for the horizontal and vertical axes (fling left sends 6, which the right button
	 * also sends).
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		closeTime = System.currentTimeMillis();
		// For example, x going from 500 to 250 is 250 > 200, and a velocity of -800 gives |-800| >
		// 200, so this counts as a left fling even if the finger also moved 150 px vertically,
		// because the horizontal cases are tested first.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE_X // 防误触处理 Y的触屏范围缩小
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling left");// 向左甩
			moveDevice(6);
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE_X
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling right");// 向右甩
			moveDevice(3);
		} else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE_Y
				&& Math.abs(velocityY) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling up");// 向上甩
			moveDevice(2);
		} else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE_Y
				&& Math.abs(velocityY) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling down");// 向下甩
			moveDevice(1);
		}
		return false;
	}

	/**
	 * Back is handled before the guard; every other control needs a sized and playing stream, and
	 * otherwise it shows the connecting notice.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.ll_back) {
			closeMonitor();
		}
		closeTime = System.currentTimeMillis();
		if (getVideoPixels && player.isPlaying()) {
			switch (v.getId()) {
			// 布防撤防切换
			case R.id.iv_portrait_hmfz:
			case R.id.iv_landscape_hmfz:
				if (!getVideoPixels) {
					Toast.makeText(this, "正在获取视频中，请稍候！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The mode cannot be changed while a mode call or either audio channel is
					// active, because getMonitorMode also skips its query during talk and listen.
					if (!isMode && !isListen && !isSpeak) {
						setMonitorMode();
					}else{
						Toast.makeText(this, "正在操作摄像头，请稍候！", Toast.LENGTH_SHORT)
						.show();

					}
				}
				break;

			case R.id.iv_portrait_full:
			case R.id.iv_landscape_restore:
				LogMgr.showLog("videoPress1---->" + videoPress);
				// Only the orientation is requested here; onConfigurationChanged then switches the
				// layout.
				if (isLandscape) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;

			// 转动方向盘
			case R.id.iv_portrait_up:
			// The up, down, left and right buttons send codes 1, 2, 3 and 6 to setMonitorMove.
			case R.id.iv_landscape_up:
				moveDevice(1);
				break;
			case R.id.iv_portrait_left:
			case R.id.iv_landscape_left:
				moveDevice(3);
				break;
			case R.id.iv_portrait_right:
			case R.id.iv_landscape_right:
				moveDevice(6);
				break;
			case R.id.iv_portrait_down:
			case R.id.iv_landscape_down:
				moveDevice(2);
				break;

			// 对讲收音
			case R.id.btn_portrait_radio:
			case R.id.iv_landscape_radio:
				// All four audio buttons are disabled until the worker posts a result, and the
				// icon is swapped at once as a preview of the new state.
				btn_portrait_talk.setEnabled(false);
				iv_landscape_talk.setEnabled(false);
				btn_portrait_radio.setEnabled(false);
				iv_landscape_radio.setEnabled(false);
				if (isListen) {
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_radio_selector),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_selector);
					// 关闭收音
					LogMgr.showLog("关闭收音了");
					// cancelAudio blocks, so it runs off the main thread; message 0 then flips
					// isListen to false.
					new Thread() {
						@Override
						public void run() {
							player.cancelAudio();
							try {
								// Waits one second after cancelAudio before message 0 flips
								// isListen and re-enables the buttons.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							onclickHandler.sendEmptyMessage(0);
						}
					}.start();
				} else {
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.zhxq_jjaf_btn_radio_2),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_2);
					// 开启收音
					new Thread() {
						public void run() {
							// Talk and listen are not left on together: an active talk is stopped
							// first and message 10 resets its state and icon before listening
							// starts.
							if (isSpeak) {
								player.stopRecord();
								onclickHandler.sendEmptyMessage(10);
							}
							// A non-negative return means the audio channel opened; message 0 then
							// turns isListen on, and message 7 otherwise restores the idle icon.
							int ret = player.requestAudio();
							if (ret >= 0) {
								onclickHandler.sendEmptyMessage(0);
							} else {
								onclickHandler.sendEmptyMessage(7);
							}
						}
					}.start();
				}
				break;
			case R.id.btn_portrait_talk:
			case R.id.iv_landscape_talk:
				btn_portrait_radio.setEnabled(false);
				iv_landscape_radio.setEnabled(false);
				btn_portrait_talk.setEnabled(false);
				iv_landscape_talk.setEnabled(false);
				if (isSpeak) {
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_talk_selector),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_selector);
					// 关闭对讲
					new Thread() {
						// stopRecord runs on the worker thread; message 1 then flips isSpeak to
						// false and re-enables the buttons.
						@Override
						public void run() {
							player.stopRecord();
							onclickHandler.sendEmptyMessage(1);
						}
					}.start();
				} else {
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources().getDrawable(
											R.drawable.zhxq_jjaf_btn_talk_2),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_2);
					// 开启对讲
					new Thread() {
						// Mirrors the listen worker: listening is cancelled first, then the
						// device's audio format is read, mapped and used to start talking.
						public void run() {
							if (isListen) {
								LogMgr.showLog("isListen--------->"
										+ isListen);
								player.cancelAudio();
								onclickHandler.sendEmptyMessage(0);
							}
							audioFormat = MonitorManager.getInstance()
									.getVideoList().get(position)
									.getAudioFormat();
							LogMgr.showLog("audioFormat1--------->"
									+ audioFormat);
							// Turns the device's reported format into the value startRecord takes;
							// see checkAudioFormat for the mapping.
							checkAudioFormat();
							LogMgr.showLog("audioFormat2--------->"
									+ audioFormat);
							int ret = player.startRecord(audioFormat);
							if (ret >= 0) {
								onclickHandler.sendEmptyMessage(1);
							} else {
								onclickHandler.sendEmptyMessage(8);
							}
						}
					}.start();
				}
				break;

			// 设置预置位
			case R.id.btn_portrait_set:
				// The preset is written only after the user confirms in the dialog.
				showConfirmDialog();
				break;

			// 抓拍
			case R.id.btn_portrait_snap:
			case R.id.iv_landscape_snap:
				// This check repeats the outer guard, so in practice the snapshot path runs;
				// getVideoImg does its file work on the main thread.
				if (player.isPlaying()) {
					getVideoImg();
				} else {
					Toast.makeText(this, "视频加载中，请稍好再拍照！", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			// 开始/停止录像
			case R.id.btn_portrait_video:
			case R.id.iv_landscape_video:
				if (player.isPlaying()) {
					if (isRecord) {
						LogMgr.showLog("停止录像了");
						isRecord = false;
						try {
							player.stopRecordVideo();
						} catch (Exception e) {
							LogMgr.showLog("error----->" + e.toString());
						}
						showCrouton("停止录像");

						btn_portrait_video
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										getResources()
												.getDrawable(
														R.drawable.zhxq_jjaf_btn_video_selector),
										null, null);
						iv_landscape_video
								.setBackgroundResource(R.drawable.zhxq_jjaf_btn_video_selector);
						showRadioNotice();
					} else {
						// Recording starts only when ContextUtil reports the SD card as usable;
						// otherwise a toast explains why.
						if (ContextUtil.IsCanUseSdCard()) {// 是否存在SDCard
							LogMgr.showLog("开始录像了");
							isRecord = true;

							View decorView = this.getWindow().getDecorView();

							int videoCode = player.getVideoCodec();
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							String dateStr = sdf.format(new Date());
							String photoName = MonitorManager.getInstance()
									.getVideoList().get(position).getName()
									+ "_" + dateStr + ".png";
							String videoName;
							// A codec value of 2 gets a .mjpeg file and any other value gets
							// .h264, in both cases named deviceName_yyyyMMddHHmmss.
							if (videoCode == 2) {
								videoName = MonitorManager.getInstance()
										.getVideoList().get(position).getName()
										+ "_" + dateStr + ".mjpeg";
							} else {
								videoName = MonitorManager.getInstance()
										.getVideoList().get(position).getName()
										+ "_" + dateStr + ".h264";
							}
							// A 320x240 PNG of the current frame is saved under the same timestamp
							// with photo type 2 before recording begins.
							ContextUtil.getPhotoFormImg(this,
									player.getSnapShot(), 320, 240, decorView,
									photoName, 2);
							// The video goes into the type-1 directory from initSDCardDir, and
							// videoPath keeps its full path.
							player.startRecordVideo(
									ContextUtil.initSDCardDir(this, 1),
									videoName);

							videoPath = ContextUtil.initSDCardDir(this, 1)
									+ videoName;

							showCrouton("开始录像");
							btn_portrait_video
									.setCompoundDrawablesWithIntrinsicBounds(
											null,
											getResources()
													.getDrawable(
															R.drawable.zhxq_jjaf_btn_video_2),
											null, null);
							iv_landscape_video
									.setBackgroundResource(R.drawable.zhxq_jjaf_btn_video_2);
						} else {// 不能使用SDCard
							Toast.makeText(this, "SD卡空间不足,无法录像！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(this, "视频加载中，请稍好再录像！",
							Toast.LENGTH_SHORT).show();
				}
				break;

			// 调用预置位
			case R.id.btn_portrait_goto:
				// hasStop is cleared before the request, and pointHandler sets it back when the
				// device answers, so pan, tilt and other presets wait meanwhile.
				if (checkMonitorStateAndThread()) {
					hasStop = false;
					MonitorManager.getInstance().getVideoList().get(position)
							.gotoMonitorPoint(pointHandler);
				}
				break;
			}
		} else {
			showCrouton("设备正在连接中，请稍后再试！");
		}
	}

	/**
	 * Besides binding views, this creates the gesture detector, the FinalDb used by closeThread
	 * and the FinalBitmap used to show snapshots.
	 */
	private void initView() {
		gd = new GestureDetector(this, this);
		db = DbHelp.getInstance(this);
		fb = FinalBitmap.create(this);

		monitorLayout = (FrameLayout) findViewById(R.id.monitor_layout);
		player = (VideoMiniPlayer) findViewById(R.id.mini_player);
		playerIV = (ImageView) findViewById(R.id.iv_player);
		playerBgIV = (ImageView) findViewById(R.id.iv_player_bg);

		ll_portrait_flow = (LinearLayout) findViewById(R.id.ll_portrait_flow);
		flow1TV = (TextView) findViewById(R.id.tv_flow_1);
		portraitBtnLayout = (LinearLayout) findViewById(R.id.portrait_btn_layout);
		iv_portrait_hmfz = (ImageView) findViewById(R.id.iv_portrait_hmfz);
		iv_portrait_full = (ImageView) findViewById(R.id.iv_portrait_full);
		iv_portrait_up = (ImageView) findViewById(R.id.iv_portrait_up);
		iv_portrait_down = (ImageView) findViewById(R.id.iv_portrait_down);
		iv_portrait_left = (ImageView) findViewById(R.id.iv_portrait_left);
		iv_portrait_right = (ImageView) findViewById(R.id.iv_portrait_right);
		btn_portrait_radio = (Button) findViewById(R.id.btn_portrait_radio);
		btn_portrait_talk = (Button) findViewById(R.id.btn_portrait_talk);
		btn_portrait_set = (Button) findViewById(R.id.btn_portrait_set);
		btn_portrait_snap = (Button) findViewById(R.id.btn_portrait_snap);
		btn_portrait_video = (Button) findViewById(R.id.btn_portrait_video);
		btn_portrait_goto = (Button) findViewById(R.id.btn_portrait_goto);

		flow2TV = (TextView) findViewById(R.id.tv_flow_2);
		ll_landscape_flow = (LinearLayout) findViewById(R.id.ll_landscape_flow);
		iv_landscape_hmfz = (ImageView) findViewById(R.id.iv_landscape_hmfz);
		iv_landscape_up = (ImageView) findViewById(R.id.iv_landscape_up);
		iv_landscape_down = (ImageView) findViewById(R.id.iv_landscape_down);
		iv_landscape_left = (ImageView) findViewById(R.id.iv_landscape_left);
		iv_landscape_right = (ImageView) findViewById(R.id.iv_landscape_right);
		iv_landscape_radio = (ImageView) findViewById(R.id.iv_landscape_radio);
		iv_landscape_talk = (ImageView) findViewById(R.id.iv_landscape_talk);
		iv_landscape_snap = (ImageView) findViewById(R.id.iv_landscape_snap);
		iv_landscape_video = (ImageView) findViewById(R.id.iv_landscape_video);
		iv_landscape_restore = (ImageView) findViewById(R.id.iv_landscape_restore);
		rl_control = (RelativeLayout) findViewById(R.id.rl_control);
		landscapeBtnLayout = (LinearLayout) findViewById(R.id.landscape_btn_layout);

		try {
			// Sets the player up with the arguments 240, 180 and 1 before any play call; an
			// OutOfMemoryError here is logged and position is set to -1.
			player.init(240, 180, 1);
		} catch (OutOfMemoryError e) {
			LogMgr.showLog("player_init_error------->" + e.toString());
			position = -1;
		}
	}

	private void initListener() {

		// The touch listener returns false for down events, so the layout is made clickable to
		// consume the down event itself, which keeps the rest of the gesture arriving at onTouch.
		monitorLayout.setOnTouchListener(this);
		monitorLayout.setLongClickable(true);
		monitorLayout.setFocusable(true);
		monitorLayout.setClickable(true);

		iv_portrait_hmfz.setOnClickListener(this);
		iv_portrait_full.setOnClickListener(this);
		iv_portrait_up.setOnClickListener(this);
		iv_portrait_down.setOnClickListener(this);
		iv_portrait_left.setOnClickListener(this);
		iv_portrait_right.setOnClickListener(this);
		btn_portrait_radio.setOnClickListener(this);
		btn_portrait_talk.setOnClickListener(this);
		btn_portrait_set.setOnClickListener(this);
		btn_portrait_snap.setOnClickListener(this);
		btn_portrait_video.setOnClickListener(this);
		btn_portrait_goto.setOnClickListener(this);

		iv_landscape_hmfz.setOnClickListener(this);
		iv_landscape_up.setOnClickListener(this);
		iv_landscape_down.setOnClickListener(this);
		iv_landscape_left.setOnClickListener(this);
		iv_landscape_right.setOnClickListener(this);
		iv_landscape_radio.setOnClickListener(this);
		iv_landscape_talk.setOnClickListener(this);
		iv_landscape_snap.setOnClickListener(this);
		iv_landscape_video.setOnClickListener(this);
		iv_landscape_restore.setOnClickListener(this);

		findViewById(R.id.ll_back).setOnClickListener(this);

		// Player callbacks can arrive off the main thread, so each one only posts a myHandler
		// code.
		player.registerPlayerEventHandler(new IPlayerEventHandler() {
			public void playerError(int errorcode) {
			}

			public void playerNetworkError() {
				LogMgr.showLog("player_NetWork_error");
				myHandler.sendEmptyMessage(2);
			}

			public void playerPlaying() {
				myHandler.sendEmptyMessage(3);
			}

			public void playerStopped() {
				myHandler.sendEmptyMessage(4);
			}

			// Runs for the first size report of each stream only; getVideoPixels blocks repeats
			// until message 4 clears it.
			public void playerFixedSize(int width, int height) {
				LogMgr.showLog("videocode--------------->"
						+ player.getVideoCodec());
				if (!getVideoPixels) {
					widthPixels = width;
					heightPixels = height;
					LogMgr.showLog("widthPixels:" + widthPixels
							+ " heightPixels:" + heightPixels);
					getVideoPixels = true;
					// Message 1 shows the resolution at once instead of waiting for the next timer
					// tick, and message 7 resizes the player to match.
					myHandler.sendEmptyMessage(1);
					myHandler.sendEmptyMessage(7);
				}
			}
		});
	}

	private void initData() {
		closeTime = System.currentTimeMillis();
		flow2TV.setText("设备连接中");
		cuid = getIntent().getStringExtra("cuid");
		// An index past the end of the list, or a null list, is turned into -1 so that onResume
		// finishes the page instead of indexing out of range.
		position = getIntent().getIntExtra("position", -1);
		if (MonitorManager.getInstance().getVideoList() == null
				|| MonitorManager.getInstance().getVideoList().size() <= position) {
			position = -1;
		}
		if (position >= 0) {
			SetTopBarTitle(MonitorManager.getInstance().getVideoList()
					.get(position).getName());
		}
		// The first run is immediate and later runs come every 3000 ms, the same period that
		// message 1 divides by.
		timer.schedule(task, 0, 3000);
	}

	// 获取视频监控状态并显示
	private void getMonitorState() {
		// Start of the connect chain: on success it starts the device's receive thread and then
		// loadMonitor. onStart and onFailure are empty, so a failed connect stops the chain here.
		MonitorManager.getInstance().getVideoList().get(position)
				.startMonitorConnect(new Monitor.MonitorResultCallBack() {
					public void onSuccess(int result) {
						try {
							// 加載监控
							LogMgr.showLog("进来了吗");
							MonitorManager.getInstance().getVideoList()
									.get(position).startReciveThread2();
							loadMonitor();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void onStart() {
					}

					public void onFailure(int errorCode) {
					}
				});
	}

	/**
	 * Runs on a worker thread because it sleeps and blocks on device calls; whatever happens, it
	 * ends by posting result to startHandler.
	 */
	private void loadMonitor() {
		new Thread() {
			public void run() {
				try {
					int quality = MonitorManager.getInstance().getVideoList()
							.get(position).getQuality();
					LogMgr.showLog("quality————————》" + quality);
					// 清晰度修改
					if (quality >= 0) {
						// Polls every 100 ms until the device reports its type string. This
						// happens only when a quality is stored, and the loop exits only once the
						// string is non-empty.
						while (TextUtils.isEmpty(MonitorManager.getInstance()
								.getVideoList().get(position).getMonitorVertor())) {
							sleep(100);
						}
						// For a device of type "smarteye" (any case), the stored quality is pushed
						// to the device when it differs from the quality the device reports.
						if (MonitorManager.getInstance().getVideoList()
								.get(position).getMonitorVertor()
								.equalsIgnoreCase("smarteye")) {
							int qualitis = MonitorManager.getInstance()
									.getVideoList().get(position)
									.getMonitorQuality();
							LogMgr.showLog("qualitis————————》" + qualitis);
							if (quality >= 0 && quality != qualitis) {
								MonitorManager.getInstance().getVideoList()
										.get(position).setMonitorQuality(quality);
							}
						}
					}
					// The player address uses the avapi scheme with user admin and the device's
					// stored password and uid.
					String url = "avapi://admin:"
							+ MonitorManager.getInstance().getVideoList()
									.get(position).getPassword()
							+ "@"
							+ MonitorManager.getInstance().getVideoList()
									.get(position).getUid();

					// Clears the device buffer before the stream starts, so the first frames
					// belong to the new session.
					MonitorManager.getInstance().getVideoList().get(position)
							.cleanBuf();

					// The device stream is started first, and player.play runs only if that
					// returned zero or more; the play result then replaces result.
					result = MonitorManager.getInstance().getVideoList()
							.get(position).startMonitorVideo();
					LogMgr.showLog("result0————————》" + result);
					if (result >= 0) {
						LogMgr.showLog("result1————————》" + result);
						result = player.play(
								url,
								MonitorManager.getInstance().getVideoList()
										.get(position).getAvIndex(),
								MonitorManager.getInstance().getVideoList()
										.get(position).getSid());
					}
					LogMgr.showLog("result2————————》" + result);
				} catch (Exception e) {
					// Any exception in the chain is reported as -1, which startHandler treats as a
					// retryable failure.
					result = -1;
					LogMgr.showLog("error==>" + e.getMessage());
				} finally {
					if (startHandler != null && !isFinish) {
						startHandler.sendEmptyMessage(result);
					}
				}
			}
		}.start();
	}

	/**
	 * 视频大小根据手机大小修改
	 **/
	private void setMonitorPlayer() {
		// Needs widthPixels and heightPixels from playerFixedSize. Landscape fills the screen.
		// Portrait keeps the video's aspect ratio at full screen width over a background image
		// half the screen tall.
		playerIV.setVisibility(View.GONE);
		player.setVisibility(View.VISIBLE);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (isLandscape) {
			player.setVideoSize(dm.widthPixels, dm.heightPixels);
			playerBgIV.setVisibility(View.GONE);
		} else {
			// For example, a 1080 px wide screen and a 640x480 stream give 1080 * 480 / 640 = 810
			// px of height, using integer division.
			player.setVideoSize(dm.widthPixels, (dm.widthPixels * heightPixels)
					/ widthPixels);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.FILL_PARENT,
					dm.heightPixels / 2);
			params.gravity = Gravity.CENTER;
			playerBgIV.setLayoutParams(params);
			playerBgIV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a loading dialog, then on a worker takes a thumbnail, stops all audio, recording and
	 * video, and posts message 9 to finish.
	 */
	private void closeMonitor() {
		LoadingDailog.showLoading(this, "关闭中...");
		new Thread(new Runnable() {
			public void run() {
				try {
					// A thumbnail is taken only while frames are visible; its result of 1 later
					// makes closeThread store it as the list logo.
					if (player != null && player.isPlaying()
							&& player.getVisibility() != View.GONE) {
						result = getPhoto(3);
					}
				} catch (Exception e) {
					result = -100;
					LogMgr.showLog("End exception :" + e.toString());
				} finally {
					// Passing true skips the view updates, because this runs on a worker thread.
					closeAllVoid(true);
					myHandler.sendEmptyMessage(9);
				}
			}
		}).start();
	}

	/**
	 * Called from onDestroy; it reads result, which closeMonitor set before it posted message 9.
	 */
	private void closeThread() {
		new Thread() {
			@Override
			public void run() {
				stopMonitor();
				// On success, preview holds the path that getPhoto(3) just wrote; it is saved to
				// the database and the list page is told to refresh.
				if (result == 1) {
					MonitorManager.getInstance().getVideoList().get(position)
							.setLogo(preview);
					MonitorManager.getInstance().getVideoList().get(position)
							.saveDBMonitor(db);
					JjafActivity.reflushHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	// 获取截图
	public void getVideoImg() {
		// result starts at -2, and only -1, 0 and 1 produce a message, so -2 (or -100 from
		// getPhoto) passes with no notice.
		result = -2;
		try {
			if (ContextUtil.IsCanUseSdCard()) {// 是否存在SDCard
				result = getPhoto(0);
			} else {
				result = 0;
			}
			// 0 is used both when the SD check fails and when getPhotoFormImg returns 0.
			switch (result) {
			case -1:
				LogMgr.showLog("拍照失败！");
				showCrouton("抓拍失败！");
				break;

			case 0:
				LogMgr.showLog("SD卡不可用！");
				showCrouton("SD卡不可用！");
				break;

			case 1:
				if (result == 1) { // 成功查看照片
					showSnapImage();
				}
				break;
			}
		} finally {
			stopThread = true;
		}
	}

	// 获取图片并保存本地
	public int getPhoto(int type) {
		// The file is named deviceName_yyyyMMddHHmmss.png, and preview is set to its full path
		// before the snapshot, so showSnapImage and closeThread can read it.
		View decorView = this.getWindow().getDecorView();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = sdf.format(new Date());
		String name = MonitorManager.getInstance().getVideoList().get(position)
				.getName() + "_" + dateStr + ".png";
		// type picks the folder through initSDCardDir and is passed on to getPhotoFormImg.
		preview = ContextUtil.initSDCardDir(this, type) + name;
		Bitmap bitmap;
		try {
			bitmap = player.getSnapShot();
		} catch (NullPointerException e) {
			LogMgr.showLog("getPhotoError------>NullPointerException");
			return -100;
		} catch (OutOfMemoryError e) {
			LogMgr.showLog("getPhotoError----->OutOfMemoryError");
			return -100;
		}
		// Type 3 (the close-time thumbnail) is saved at 100x75, and every other type at 320x240;
		// snapshot failures return -100 before any file is written.
		return type == 3 ? ContextUtil.getPhotoFormImg(this, bitmap, 100, 75,
				decorView, name, type) : ContextUtil.getPhotoFormImg(this,
				bitmap, 320, 240, decorView, name, type);
	}

	// 停止设备视频
	private void stopMonitor() {
		// Runs on its own thread so the device call does not block the caller.
		new Thread() {
			@Override
			public void run() {
				MonitorManager.getInstance().getVideoList().get(position)
						.stopMonitorVideo();
			}
		}.start();
	}

	/**
	 * 获取当前的布防撤防状态
	 */
	public void getMonitorMode() {
		// Repeats once a second until the device returns a non-negative mode. It does not query
		// while talk or listen is active and keeps isMode true only during each query.
		new Thread() {
			public void run() {
				mode = -100;
				while (mode < 0) {
					isMode = true;
					if (!isSpeak && !isListen) {
						mode = MonitorManager.getInstance().getVideoList()
								.get(position).getDeviceMode();
						LogMgr.showLog("mode---------->" + mode);
					}
					isMode = false;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				onclickHandler.sendEmptyMessage(11);
			}
		}.start();
	}

	/**
	 * 设置当前的布防撤防状态
	 */
	public void setMonitorMode() {
		// Toggles the mode: 0 becomes 3, and any other value becomes 0.
		new Thread() {
			public void run() {
				int modes = 0;
				if (mode == 0) {
					modes = 3;
				}
				LogMgr.showLog("modes------------------>" + modes);
				isMode = true;
				int ret = MonitorManager.getInstance().getVideoList()
						.get(position).setDeviceMode(modes);
				isMode = false;
				LogMgr.showLog("set mode_ret------->" + ret);
				// Only a return of 0 commits the new mode; otherwise message 11 redraws the icons
				// from the unchanged mode.
				if (ret == 0) {
					mode = modes;
				}
				onclickHandler.sendEmptyMessage(11);
			}
		}.start();
	}

	/** 竖屏 */
	private void portrait() {
		// Leaves full screen, shows the portrait flow text and buttons, and sizes the player only
		// if a stream is running with a known size.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ll_portrait_flow.setVisibility(View.VISIBLE);
		portraitBtnLayout.setVisibility(View.VISIBLE);
		ll_landscape_flow.setVisibility(View.GONE);
		rl_control.setVisibility(View.GONE);
		landscapeBtnLayout.setVisibility(View.GONE);
		if (getVideoPixels && player.isPlaying()) {
			setMonitorPlayer();
		} else {
			player.setVisibility(View.GONE);
			playerIV.setVisibility(View.VISIBLE);
		}
	}

	/** 横屏 */
	private void landscape() {
		// rl_control and landscapeBtnLayout are not shown here; a single tap (message 6) brings
		// them up.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ll_portrait_flow.setVisibility(View.GONE);
		ll_landscape_flow.setVisibility(View.VISIBLE);
		portraitBtnLayout.setVisibility(View.GONE);
		if (getVideoPixels && player.isPlaying()) {
			setMonitorPlayer();
		} else {
			player.setVisibility(View.GONE);
		}
	}

	/** 显示手动截图页面 */
	private void showSnapImage() {
		// Lets the user view or delete the snapshot that getPhoto just saved at preview.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_jjaf_snap_dialog, null);
		// A very large minimum width makes the layout stretch to the widest the dialog window
		// allows.
		layout.setMinimumWidth(10000);
		TextView tv_popup_title = (TextView) layout
				.findViewById(R.id.tv_popup_title);
		ImageView iv_snap = (ImageView) layout.findViewById(R.id.iv_snap);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);

		tv_del.setVisibility(View.VISIBLE);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
		ContextUtil.initSDCardDir(this, 0);
		// Splits the file name into a title and a readable time; with device name "Gate", title is
		// "Gate_" and the 14 digits after the underscore are cut into year (4), month, day, hour,
		// minute and second (2 each).
		String name = preview.replaceAll(".png", "");
		int nameStart = name.lastIndexOf("/") + 1;
		int timeStart = name.indexOf("_", nameStart) + 1;
		String title = name.substring(nameStart, timeStart);
		String year = name.substring(timeStart, timeStart + 4);
		String month = name.substring(timeStart + 4, timeStart + 6);
		String day = name.substring(timeStart + 6, timeStart + 8);
		String hour = name.substring(timeStart + 8, timeStart + 10);
		String minute = name.substring(timeStart + 10, timeStart + 12);
		String second = name.substring(timeStart + 12, timeStart + 14);
		String snapName = title + year + "年" + month + "月" + day + "日\n" + hour
				+ "时" + minute + "分" + second + "秒";
		tv_popup_title.setText("保存位置：" + preview.replace("/mnt/sdcard", ""));
		LogMgr.showLog("preview--------------------->" + preview);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = (dm.widthPixels / 2);
		// Shown at half the screen width with the height scaled by the video's aspect ratio: a
		// 1080 px screen and a 640x480 stream give 540 by 540 * 480 / 640 = 405.
		fb.display(iv_snap, preview, width, (heightPixels * width)
				/ widthPixels);
		tv_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_del.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file is deleted only if it exists; otherwise the failure notice is shown.
				if (ContextUtil.isExist(preview)) {
					new File(preview).delete();
					showCrouton("图片删除成功！");
				} else {
					showCrouton("图片删除失败！");
				}
				dialog.dismiss();
			}
		});
	}

	/** 显示录像提示页面 */
	private void showRadioNotice() {
		// Shown after recording stops, to tell the user where the type-1 folder is; "/mnt" is
		// removed from the path before it is displayed.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_jjaf_snap_dialog, null);
		layout.setMinimumWidth(10000);
		TextView tv_popup_title = (TextView) layout
				.findViewById(R.id.tv_popup_title);
		ImageView view = (ImageView) layout.findViewById(R.id.iv_snap);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();

		String message = "录像已保存至SD卡" + ContextUtil.initSDCardDir(this, 1).replace("/mnt", "")
				+ "中，您可以在SD卡" + ContextUtil.initSDCardDir(this, 1).replace("/mnt", "")
				+ "或是本客户端的记录查询中查看，谢谢！";
		tv_popup_title.setText(message);

		tv_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** 显示确认设置预置位页面 */
	private void showConfirmDialog() {
		// Confirms before writing a preset; only the OK button sends the request, after the same
		// readiness check that calling a preset uses.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_jjaf_snap_dialog, null);
		layout.setMinimumWidth(10000);
		TextView tv_popup_title = (TextView) layout
				.findViewById(R.id.tv_popup_title);
		ImageView view = (ImageView) layout.findViewById(R.id.iv_snap);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();

		tv_popup_title.setText("确定要添加或修改预置位吗？");
		tv_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkMonitorStateAndThread()) {
					hasStop = false;
					MonitorManager.getInstance().getVideoList().get(position)
							.setMonitorPoint(pointHandler);
				}
				dialog.dismiss();
			}
		});
		tv_no.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** 向指定方向转动设备 */
	private void moveDevice(int mode) {
		// A new move is sent only when no command is pending; while one is, a hint appears,
		// limited by ContextUtil.checkTime on lastTime, which is reset each time the hint is
		// shown.
		if (getVideoPixels && player.isPlaying()) {
			LogMgr.showLog("hasStop------------->" + hasStop);
			if (!hasStop) {
				if (ContextUtil.checkTime(lastTime)) {
					lastTime = System.currentTimeMillis();
					Toast.makeText(this, "亲，不要着急，正在发送转动指令，请稍后再试噢！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				MonitorManager.getInstance().getVideoList().get(position)
						.setMonitorMove(mode, 0, moveHandler);
			}
		} else {
			Toast.makeText(this, "设备正在连接中，请稍后再试！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/** 检查视频是否已获取且设备当前没有正在执行的操作 */
	public boolean checkMonitorStateAndThread() {
		// Returns true only when the stream size is known and no command is pending, showing a
		// toast for whichever check fails first.
		boolean ready = false;
		if (!getVideoPixels) {
			Toast.makeText(this, "视频正在获取中，请稍候！", Toast.LENGTH_SHORT).show();
		} else if (!hasStop) {
			Toast.makeText(this, "设备正在操作，请稍候！", Toast.LENGTH_SHORT).show();
		} else {
			ready = true;
		}
		return ready;
	}

	/** 设置audioFormat */
	private void checkAudioFormat() {
		// Maps the device format 143 to 2, 140 to 0 and 138 to 3; any other value, including a
		// negative one, becomes 1.
		if (audioFormat >= 0) {
			if (audioFormat == 143) {
				audioFormat = 2;
			} else if (audioFormat == 140) {
				audioFormat = 0;
			} else if (audioFormat == 138) {
				audioFormat = 3;
			} else {
				audioFormat = 1;
			}
		} else {
			audioFormat = 1;
		}
	}

	/** 关闭所有开启的线程 */
	public void closeAllVoid(boolean isDestroy) {
		// Does nothing unless the player is playing; then it stops at most one of talk, listen and
		// recording, checked in that order, and finally stops the video.
		if (player.isPlaying()) {
			if (isSpeak) { // 停止对讲
				try {
					player.stopRecord();
				} catch (Exception e) {
					LogMgr.showLog("Error_talk----->" + e.toString());
				}
				isSpeak = false;
				// View updates and notices run only when called from the main thread (isDestroy
				// false); closeMonitor passes true from its worker.
				if (!isDestroy) {
					showCrouton("停止对讲！");
					btn_portrait_talk
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_talk_selector),
									null, null);
					iv_landscape_talk
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_talk_selector);
				}
			} else if (isListen) { // 停止收音
				try {
					player.cancelAudio();
				} catch (Exception e) {
					LogMgr.showLog("Error_radio----->" + e.toString());
				}
				isListen = false;
				if (!isDestroy) {

					showCrouton("停止收音！");
					btn_portrait_radio
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_radio_selector),
									null, null);
					iv_landscape_radio
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_radio_selector);
				}
			} else if (isRecord) { // 停止录像
				LogMgr.showLog("停止录像了");
				try {
					player.stopRecordVideo();
				} catch (Exception e) {
					LogMgr.showLog("Error_video----->" + e.toString());
				}
				isRecord = false;
				if (!isDestroy) {
					showCrouton("停止录像！");
					btn_portrait_video
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.zhxq_jjaf_btn_video_selector),
									null, null);
					iv_landscape_video
							.setBackgroundResource(R.drawable.zhxq_jjaf_btn_video_selector);
				}
			}

			// 停止视频
			try {
				// The video is stopped after the audio or recording, so that any open file or
				// channel is closed first; errors are logged and ignored.
				player.stopVideo();
			} catch (Exception e) {
				LogMgr.showLog("Error_play----->" + e.toString());
			}
		}
	}
}
