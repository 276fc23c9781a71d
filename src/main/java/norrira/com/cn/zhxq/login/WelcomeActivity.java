/*
 * Shows the splash screen, starts Baidu push with a custom notification style, and then either
 * opens the guide screen on first use or starts loading system parameters. Loading registers a
 * receiver for "interface_sys_action" and starts SysParamsService, while a watchdog thread closes
 * the screen if no broadcast arrives in about a minute. When the broadcast arrives, the stored
 * version numbers are compared with the installed one to open MainActivity or offer a forced or
 * optional upgrade. An upgrade downloads the APK, passes progress through mHandler to a progress
 * dialog, and then hands the file to the package installer.
 */
package norrira.com.cn.zhxq.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.util.LogMgr;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.main.MainActivity;
import com.syroto.yihome.activity.main.DownLoadManager;
import norrira.com.cn.zhxq.service.SysParamsService;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends Activity implements AlertDialogPopupWindow.OnActionSheetSelected {

	private RelativeLayout rl_welcome;
	private ImageView iv_welcome;
	private LinearLayout ll_center;
	private ImageView iv_center;
	private LinearLayout ll_hyhj_head;
	private ImageView iv_hyhj_bottom_icon;
	private LinearLayout ll_bottom;
	private RelativeLayout rl_center;
	private ImageView iv_enter;
	private TextView tv_jr;

	/**
	 * Watchdog flag: the receiver clears it on success and the watchdog clears it on timeout;
	 * onStop copies it to learn whether loading was still pending.
	 */
	private boolean isRun = true;
	GetParamsSuccessReceiver backSuccessReceiver = null;
	/**
	 * Set in onStop only while loading is still pending, so onResume knows to register the
	 * receiver again and restart the service.
	 */
	private boolean paramsPaused = false;

	// 版本升级的参数
	private boolean isRun1 = true;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private HttpHandler<File> httphandler = null;
	ProgressBar mProgress = null;
	AlertDialog.Builder builder;
	AlertDialog dialog;
	/**
	 * First holds the download folder from createApkTarget, then that folder plus the file name
	 * taken from the URL; installApk opens this path.
	 */
	private String target;
	/**
	 * Written from the download callback and read on the main thread when DOWN_UPDATE is handled.
	 */
	private int progress;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// 说明超时
				Toast.makeText(WelcomeActivity.this, "连接超时，请确认网络无误后，再次打开客户端",Toast.LENGTH_SHORT).show();
				WelcomeActivity.this.finish();
				break;
			case 1:
				// 注册广播接收器
				RegisterBroadCast();
				// 开启服务
				openService();
				break;
			}
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			// 下载完毕
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhxq_welcome);

		rl_welcome = (RelativeLayout) findViewById(R.id.rl_welcome);
		iv_welcome = (ImageView) findViewById(R.id.iv_welcome);

		ll_center = (LinearLayout) findViewById(R.id.ll_center);
		iv_center = (ImageView) findViewById(R.id.iv_center);

		ll_hyhj_head = (LinearLayout) findViewById(R.id.ll_hyhj_head);
		iv_hyhj_bottom_icon = (ImageView) findViewById(R.id.iv_hyhj_bottom_icon);

		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		rl_center = (RelativeLayout) findViewById(R.id.rl_center);

		iv_enter = (ImageView) findViewById(R.id.iv_enter);

		tv_jr = (TextView) findViewById(R.id.tv_jr);

		initPush();

		// An empty stored value marks a first launch; the guide screen's result comes back through
		// onActivityResult with request code 1000.
		String is_first_use = SharepreferenceUtil.getDate(this, "is_first_use", "zhxq");
		if ("".equalsIgnoreCase(is_first_use)) {
			Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			startActivityForResult(intent, 1000);
		} else {
			// Queued rather than called directly, so registration and service start run after
			// onCreate returns, while the watchdog starts counting now.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			new BaseParamsThread().start();
		}

	}

	/**
	 * 初始化推送
	 */
	private void initPush() {
		if (!ContextUtil.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(), 0, ContextUtil.getMetaValue(this, "api_key"));
		}
		setNoticeBuilder();
		initWithApiKey();
	}

	/*
	 * 设置自定义的通知栏样式
	 */
	private void setNoticeBuilder() {
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();
		// Layout and view ids are looked up by name at runtime in this package; the builder is
		// registered below under id 1.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(this.getApplicationContext(),
				resource.getIdentifier("notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		// Both defaults are combined with a bitwise OR, so notifications sound and vibrate.
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("ic_launcher", "drawable", pkgName));
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	private void initWithApiKey() {
		PushManager.startWork(getApplicationContext(), 0,
				ContextUtil.getMetaValue(this, "api_key"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRun1 = true;
		// Resumes loading that onStop interrupted before the parameters arrived.
		if (paramsPaused) {
			paramsPaused = false;
			RegisterBroadCast();
			openService();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (backSuccessReceiver != null) {
			// Keeps true only if neither the receiver nor the watchdog has ended loading, so a
			// screen that already timed out or succeeded is not restarted.
			paramsPaused = isRun;
			unregisterReceiver(backSuccessReceiver);
			backSuccessReceiver = null;
		}
		// The service is stopped whether or not a receiver was registered.
		closeService();
		isRun1 = false;
	}

	private void RegisterBroadCast() {
		// Drops any earlier receiver, so repeated calls from the handler or onResume never leave
		// two registered.
		if (backSuccessReceiver != null) {
			unregisterReceiver(backSuccessReceiver);
			backSuccessReceiver = null;
		}
		backSuccessReceiver = new GetParamsSuccessReceiver();
		registerReceiver(backSuccessReceiver, new IntentFilter("interface_sys_action"));
	}

	private void openService() {
		Intent intent = new Intent(WelcomeActivity.this, SysParamsService.class);
		startService(intent);
	}

	private void closeService() {
		Intent intent = new Intent(WelcomeActivity.this, SysParamsService.class);
		stopService(intent);
	}

	class BaseParamsThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Counts one-second sleeps: on the 61st, threadCount is 61 > 60, so the timeout is
			// posted and the loop ends; after a success the loop ends within a second because
			// isRun is cleared.
			int threadCount = 0;
			while (isRun) {
				try {
					sleep(1000);
					threadCount++;
					if (threadCount > 60) {
						isRun = false;
						Message message = new Message();
						message.what = -1;
						handler.sendMessage(message);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public class GetParamsSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 关闭线程
			isRun = false;

			// 判断是否需要升级
			String oldVersion = ContextUtil.getAppVersionName(WelcomeActivity.this)[0];
			String newVersion = SharepreferenceUtil.getDate(WelcomeActivity.this, "version", "zhxq");
			String minVersion = SharepreferenceUtil.getDate(WelcomeActivity.this, "minversion", "zhxq");
			if (Double.parseDouble(newVersion) > Double.parseDouble(oldVersion)) {
				if (Double.parseDouble(minVersion)>Double.parseDouble(oldVersion)) {
					showUpgradeForce(SharepreferenceUtil.getDate(WelcomeActivity.this, "sjgonggao", "zhxq"));
				} else {
					showUpgradeTip(SharepreferenceUtil.getDate(WelcomeActivity.this, "sjgonggao", "zhxq"));
				}
			} else {
				Intent intentactivity = new Intent(WelcomeActivity.this, MainActivity.class);
				startActivity(intentactivity);
				WelcomeActivity.this.finish();
			}
		}
	}

	/**
	 * 强制升级提示框
	 */
	public void showUpgradeForce(String upgrademsg) {
		// Forced upgrade: cancelling closes this screen instead of going on to MainActivity.
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("升级提示");
		builder.setMessage(upgrademsg);
		builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showUpdateProgress();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				WelcomeActivity.this.finish();
			}
		});
		builder.show();
	}

	/**
	 * 非强制升级提示框
	 */
	public void showUpgradeTip(String upgrademsg) {
		String pTitle = "升级提示";
		// Optional upgrade: the second button skips the download and opens MainActivity.
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle(pTitle);
		builder.setMessage(upgrademsg);
		builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showUpdateProgress();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intentactivity = new Intent(WelcomeActivity.this, MainActivity.class);
				startActivity(intentactivity);
				WelcomeActivity.this.finish();
			}
		});
		builder.show();
	}

	/**
	 * 下载进度框
	 */
	private void showUpdateProgress() {
		builder = new Builder(this);
		builder.setTitle("正在下载");
		View view = LayoutInflater.from(this).inflate(R.layout.yct_update_progress_dialog, null);
		TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);

		builder.setView(view);
		// Cancelling stops the running download; setCancelable(false) keeps the back key from
		// dismissing the dialog without stopping it.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				httphandler.stop();
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		// Kept in a field so installApk can dismiss the dialog once the download is finished.
		dialog = builder.show();
		downLoadApk(dialog_message);
	}

	/**
	 * 执行下载
	 */
	private void downLoadApk(TextView dialog_message) {
		DownLoadManager updateManager = new DownLoadManager();
		String url = SharepreferenceUtil.getDate(WelcomeActivity.this, "downloadurl", "zhxq");
		System.out.println("url============" + url);
		target = updateManager.createApkTarget(this);
		// With no download folder, the URL is opened in a browser instead, using a built-in page
		// when no URL is stored, and this screen closes.
		if (TextUtils.isEmpty(target)) {
			if (url == null || ("").equalsIgnoreCase(url)) {
				url = "http://www.download.example/hmpg_JNPMMOOPOOMPC.html";
			}
			LogMgr.showLog("down from utl=" + url);
			Uri myBlogUri = Uri.parse(url);
			Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
			startActivity(returnIt);
			WelcomeActivity.this.finish();
		} else {
			LogMgr.showLog("target:" + target);
			// Takes the text after the last slash, so "…/app.apk" yields "app.apk", and appends it
			// directly to the folder path.
			String apkName = url.substring(url.lastIndexOf("/") + 1);

			target = target + apkName;

			ContextUtil.createFile(target, true);

			dialog_message.setText("　正在下载谊家最新版安装包,该包存放在" + target + "路径下，您在安装升级中有任何问题可致电0000-00000000咨询。");
			httphandler = updateManager.downLoadApk(this, url, target, true, new NorriRaHttpInterface.NetCallBack<File>() {
				// 下载的进度
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// Float division keeps the fraction: current 512 of count 2048 gives 0.25,
					// times 100 is 25; integer division would give 0 until the end.
					progress = (int) ((current / (float) count) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				}

				@Override
				public void onSuccess(File file) {
					// Installation runs on the main thread through DOWN_OVER, not inside the
					// download callback.
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			});
		}
	}

	/**
	 * 安装应用
	 */
	private void installApk() {
		File apkfile = new File(target);
		// If the file is missing it returns without dismissing the progress dialog or closing the
		// screen.
		if (!apkfile.exists()) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		startActivity(i);

		WelcomeActivity.this.finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the guide starts loading; any other result leaves the splash
		// screen waiting with no watchdog running.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			new BaseParamsThread().start();
		}
	}

	// 窗口按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		// Back opens the exit sheet with action 1 instead of leaving; the choice comes back
		// through onClick(int).
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialogPopupWindow.showSheet(WelcomeActivity.this, WelcomeActivity.this, "您真的要走吗？再看看吧", 1);
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	/** 显示确认是否退出的对话框 */
	@SuppressWarnings("deprecation")
	private void showExitDialog(Context context) {
		Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("您真的要走吗？再看看吧");

		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
				System.exit(0);
			}
		});
		builder.setNegativeButton("点错了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			finish();
			System.exit(0);
			break;
		}
	}
}
