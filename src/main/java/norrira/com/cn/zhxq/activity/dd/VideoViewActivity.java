/*
 * Shows a live video stream from a DongSDK device passed in the launching intent, with buttons for
 * phone sound, talkback microphone, a video indicator, unlock and stop. Playback is requested in
 * onResume through DongSDKProxy.requestRealtimePlay with a GetTSAsyncTask callback. It is stopped
 * in onPause, onDestroy, by the stop button, or on a view error when the video flag is on. Four
 * boolean flags mirror the button states, and the microphone can only be opened while sound is on.
 */
package norrira.com.cn.zhxq.activity.dd;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.util.ContextUtil;

import com.ddclient.DongSDK.DeviceInfo;
import com.ddclient.DongSDK.DongCallback;
import com.ddclient.DongSDK.DongSDKProxy;
import com.electronics.data.WarnDialog;

public class VideoViewActivity extends ActivityFrame {

	/**
	 * Set to this in onCreate and not cleared anywhere in this class.
	 */
	public static VideoViewActivity theVideoViewActivityInstance = null;

	private DeviceInfo playDevice = null;

	TextView myspk = null;
	TextView myvideo = null;
	TextView mystop = null;
	TextView myaudio = null;
	TextView mylock = null;

	private SurfaceView mImageView = null;

	private GetTSAsyncTask getTSTask = null;
	/**
	 * Set when playback is requested; the lifecycle methods and the stop button call stopVideo
	 * only while it is true.
	 */
	private boolean isDeviceOn = false;
	private boolean isVideoOn = false;
	private boolean isSoundOn = false;
	private boolean isMicroOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.videoview_activity);
		AppendTitleBody1();

		SetTopBarTitle("视频播放");

		theVideoViewActivityInstance = this;
		// Can be null, in which case videoPlay shows a toast instead of starting playback.
		playDevice = (DeviceInfo) getIntent().getSerializableExtra("deviceObject");

		myspk = (TextView) findViewById(R.id.spk);
		myvideo = (TextView) findViewById(R.id.myvideo);
		mystop = (TextView) findViewById(R.id.stop);
		myaudio = (TextView) findViewById(R.id.audio);
		mylock = (TextView) findViewById(R.id.mylock);
		mImageView = (SurfaceView) findViewById(R.id.videoSurfaceView);

		// 设置屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 对讲
		myspk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Talkback depends on sound, so while sound is off a tap only shows a toast.
				if (isSoundOn) {
					if (!isMicroOn) {
						openMic();
						myspk.setBackgroundResource(R.drawable.zhxq_dd_dj);
						isMicroOn = true;
					} else {
						closeMic();
						isMicroOn = false;
						myspk.setBackgroundResource(R.drawable.zhxq_dd_dj_disabel);
					}
				} else {
					Toast.makeText(VideoViewActivity.this, "请先打开语音按钮！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// 语音
		myaudio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!isSoundOn) {
					openSound();
					myaudio.setBackgroundResource(R.drawable.zhxq_dd_yy);
					isSoundOn = true;
				} else {
					// 判断对讲是否打开，关闭对讲及相关按钮的状态
					if (isMicroOn) {
						// Runs the talkback listener while isSoundOn is still true, so the mic is
						// closed and its icon and flag are reset; if isSoundOn were cleared first,
						// this click would only show the toast.
						myspk.performClick();
					}
					closeSound();
					myaudio.setBackgroundResource(R.drawable.zhxq_dd_yy_disabel);
					isSoundOn = false;
				}
			}
		});
		// 视频
		myvideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only flips the icon and flag; the stream itself is not started or stopped here.
				if (!isVideoOn) {
					myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp);
					isVideoOn = true;
				} else {
					myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp_disabel);
					isVideoOn = false;
				}

			}
		});

		// 开闸
		mylock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DongSDKProxy.requestUnlock();
			}
		});

		// 停止
		mystop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isDeviceOn) {
					stopVideo();
				}
				// The activity finishes even if no stream was running.
				finish();
			}
		});

		// 初始化四个按钮尺寸
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mylock.getLayoutParams();
		// 判断手机屏幕分辨率
		if (ContextUtil.getWidth(this) <= 320) {
			linearParams.height = ContextUtil.dip2px(this, 50);
			linearParams.width = ContextUtil.dip2px(this, 50);
		} else if (ContextUtil.getWidth(this) <= 480) {

			linearParams.height = ContextUtil.dip2px(this, 60);
			linearParams.width = ContextUtil.dip2px(this, 60);

		} else {

			linearParams.height = ContextUtil.dip2px(this, 70);
			linearParams.width = ContextUtil.dip2px(this, 70);

		}
		// One LayoutParams object is applied to all four buttons, so they share the same size.
		mylock.setLayoutParams(linearParams);
		myspk.setLayoutParams(linearParams);
		myaudio.setLayoutParams(linearParams);
		myvideo.setLayoutParams(linearParams);

	}

	public DeviceInfo getDevice() {
		return playDevice;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback is requested on every resume, matching the stop in onPause.
		videoPlay();
	}

	@Override
	protected void onPause() {
		if (isDeviceOn) {
			stopVideo();
		}
		super.onPause();
	}

	private void videoPlay() {
		if (playDevice == null) {
			Toast.makeText(VideoViewActivity.this,
					getString(R.string.PLEASE_FIRST_SELECT_CAMERA),
					Toast.LENGTH_SHORT).show();
		} else {
			getTSTask = new GetTSAsyncTask();
			// Flag is set before the request so that onPause and onDestroy stop this stream.
			isDeviceOn = true;
			DongSDKProxy.requestRealtimePlay(playDevice, mImageView, getTSTask);
			// Marks video as on, which lets OnViewError stop playback on a later error.
			playDevice();
		}
	}

	/**
	 * 设置视频按钮为播放状态
	 */
	public void playDevice() {
		myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp);
		isVideoOn = true;
	}

	private void stopVideo() {
		// Icons are reset unconditionally, but the flags are cleared only if a callback task was
		// created by videoPlay.
		myspk.setBackgroundResource(R.drawable.zhxq_dd_dj_disabel);
		myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp_disabel);
		myaudio.setBackgroundResource(R.drawable.zhxq_dd_yy_disabel);
		
		if (isSoundOn) {
			closeSound();
		}
		if (isMicroOn) {
			closeMic();
		}
		if (getTSTask != null) {
			DongSDKProxy.requestStop();
			isDeviceOn = false;
			isSoundOn = false;
			isMicroOn = false;
			isVideoOn = false;
		}

	}

	// 屏钮点击事件
	public void openSound() {
		DongSDKProxy.requestOpenPhoneSound();
	}

	public void closeSound() {
		DongSDKProxy.requestClosePhoneSound();
	}

	public void openMic() {
		DongSDKProxy.requestOpenPhoneMic();
	}

	public void closeMic() {
		DongSDKProxy.requestClosePhoneMic();
	}

	@Override
	protected void onDestroy() {
		if (isDeviceOn) {
			stopVideo();
		}
		super.onDestroy();
	}

	/**
	 * 设备视频回调
	 */
	private class GetTSAsyncTask implements
			DongCallback.DongDeviceCallback {

		public GetTSAsyncTask() {
		}

		/**
		 * Stops playback only if the video flag is on, then shows a warning dialog for the error
		 * number and returns 0.
		 */
		public int OnViewError(int nErrNo) {
			if (isVideoOn) {
				stopVideo();
			}
			WarnDialog.showDialog(VideoViewActivity.this, null, nErrNo);
			return 0;
		}

		/**
		 * Authentication, connect and success events are ignored and return 0.
		 */
		public int OnAuthenticate(int nType) {
			return 0;
		}

		public int OnConnect(int nType) {
			return 0;
		}

		public int OnVideoSucc() {
			return 0;
		}
	}

}
