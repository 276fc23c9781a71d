/*
 * Plays back a recorded event from a monitor that is picked by its list position, taking the
 * stream index and a time label from the launching intent. On resume, a background task clears the
 * buffer and starts recording on that index. If that succeeds, it opens an avapi URL in the player
 * and turns on audio. Player callbacks post codes to a handler on the UI thread, which swaps
 * between the player and an image and sizes the player to the video's aspect ratio. hasStart, the
 * task's final step and onDestroy share the activity's lock, so the cleanup steps stop recording
 * whichever of them runs first.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

/**
 * 事件回放Activity
 */
public class JjafEventVideoActivity extends ActivityFrame {
	private RelativeLayout rl_player;
	private VideoMiniPlayer vmp_player;
	private ImageView iv_image;
	private TextView tv_time;
	private Monitor monitor;
	private int position;
	private EventTask eventTask;
	private int eventAvIndex;
	private String time;
	private int widthPixels;
	private int heightPixels;
	private DisplayMetrics dm;
	/**
	 * Set only after recording and playback start, so later resumes replay the stream instead of
	 * launching a new task, and onDestroy knows it must stop recording.
	 */
	private boolean hasStart = false;
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 3 comes from playerFixedSize and code 4 from playerStopped.
			switch (msg.what) {
			case 3:
				vmp_player.setVisibility(View.VISIBLE);
				iv_image.setVisibility(View.GONE);
				dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				LogMgr.showLog("widthPixels-------->" + widthPixels);
				LogMgr.showLog("heightPixels-------->" + heightPixels);
				// Keeps the video's aspect ratio at full screen width, using integer division: a
				// 1080-wide screen and 640x480 video give 1080*480/640 = 810.
				rl_player.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * heightPixels / widthPixels));
				vmp_player.setVideoSize(dm.widthPixels, dm.widthPixels * heightPixels / widthPixels);
				break;
			case 4:
				vmp_player.setVisibility(View.GONE);
				iv_image.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_jjaf_event_video);
		AppendTitleBody1();
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once started but not playing, as after onPause stopped it, playback restarts directly.
		// Otherwise startVideo runs, which makes a task only when none is pending.
		if (!vmp_player.isPlaying() && hasStart) {
			vmp_player.Play();
			vmp_player.requestAudio();
		} else {
			startVideo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (vmp_player.isPlaying()) {
			vmp_player.cancelAudio();
			vmp_player.stopVideo();
		}
	}

	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		if (hasStart) {
			monitor.stopRecordVideo(eventAvIndex);
		}
		if (vmp_player != null) {
			vmp_player.release();
		}
		if (eventTask != null) {
			// cancel(false) only sets the cancelled flag. Because this method holds the same lock
			// as the task's final step, either the task sees the flag and stops recording itself,
			// or it finished first and set hasStart, which was handled above.
			eventTask.cancel(false);
			eventTask = null;
		}
	}

	private void initView() {
		rl_player = (RelativeLayout) findViewById(R.id.rl_player);
		vmp_player = (VideoMiniPlayer) findViewById(R.id.vmp_player);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_time = (TextView) findViewById(R.id.tv_time);
	}

	private void initListener() {
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		vmp_player.init(320, 240, 1);
		vmp_player.registerPlayerEventHandler(new IPlayerEventHandler() {

			@Override
			public void playerStopped() {
				myHandler.sendEmptyMessage(4);
			}

			@Override
			public void playerPlaying() {

			}

			@Override
			public void playerNetworkError() {
				myHandler.sendEmptyMessage(5);
			}

			@Override
			public void playerFixedSize(int arg0, int arg1) {
				widthPixels = arg0;
				heightPixels = arg1;
				myHandler.sendEmptyMessage(3);
			}

			@Override
			public void playerError(int arg0) {
			}
		});
	}

	private void initData() {
		// A position below zero skips the monitor lookup and title, leaving monitor null.
		position = getIntent().getIntExtra("position", -1);
		eventAvIndex = getIntent().getIntExtra("avIndex", -3000);
		time = getIntent().getStringExtra("time");
		if (position >= 0) {
			monitor = MonitorManager.getInstance().getVideoList().get(position);
			SetTopBarTitle(monitor.getName());
		}
		tv_time.setText(time);
	}

	private void startVideo() {
		if (eventTask == null) {
			eventTask = new EventTask();
			eventTask.execute(0);
		}
	}

	private class EventTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... arg0) {
			monitor.cleanBuf(eventAvIndex);
			int record = monitor.startRecordVideo(eventAvIndex);
			synchronized (JjafEventVideoActivity.this) {
				// A record value of zero or more means recording started. If the activity was
				// destroyed meanwhile, recording is stopped and nothing is played.
				if (record >= 0 && isCancelled()) {
					monitor.stopRecordVideo(eventAvIndex);
				} else if (record >= 0) {
					String url = "avapi://admin:" + monitor.getPassword() + "@" + monitor.getUid();
					vmp_player.play(url, eventAvIndex, monitor.getSid());
					LogMgr.showLog("打开音频了！");
					vmp_player.requestAudio();
					hasStart = true;
				}
			}
			return record;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Clearing the field lets a later startVideo launch a fresh task.
			eventTask = null;
			// A negative result from startRecordVideo is reported to the user as a load failure.
			if (result < 0) {
				showCrouton("加载视频失败");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the activity with RESULT_OK, the same way the title bar's back
			// view does.
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
