/*
 * Shows a live video stream above a rotating carousel of ad images, both taken from a
 * VideoPlayInfoResult passed in the launching Intent. onCreate reads that extra first. It then
 * sizes the player to half the screen, hooks player events, builds one carousel page and one
 * indicator dot per ad entry, and starts the stream. A single-thread scheduler advances
 * currentItem off the main thread and posts a message to handler, which moves the pager on the UI
 * thread; the page-change listener then keeps the dots in step. The scheduler is shut down in
 * onPause and rebuilt in onRestart, and a screen wake lock is held from onResume to onPause.
 */
package norrira.com.cn.zhxq.activity.csjt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.VideoPlayInfo;
import norrira.com.cn.zhxq.bean.VideoPlayInfoResult;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.zhxq.widget.jazzyviewpager.MyJazzyPagerAdapter;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

public class VideoPlayActivity extends ActivityFrame {

	private JazzyViewPager mJazzy;
	private List<View> view_img;// viewpager包含视图集合
	/**
	 * viewpager的当前选中页
	 */
	private int currentItem = 0;
	/**
	 * Set from the Intent in receiveIntentData; initJazzViewPager, the ad click handler and play()
	 * all read from it, so it must be filled before they run.
	 */
	VideoPlayInfoResult videoplayinforesult;
	FrameLayout fl_video_player;
	FinalBitmap finalBitmap;
	private FrameLayout fl_ad;

	private PowerManager.WakeLock wakeLock; // 播放视频时保持屏幕常亮

	// 实现实时播放视频---------------------------------------

	private VideoMiniPlayer player;
	private LinearLayout pb_video_player;
	private List<View> dots;
	private LinearLayout dots_ll;
	/**
	 * Shared by every dot: an 8dp square with 1.5dp left and right margins, built once in initView
	 * so initJazzViewPager can reuse it for each dot.
	 */
	private LinearLayout.LayoutParams ll2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_videoplay);
		AppendTitleBody1();
		// Order matters: the Intent data and the views must exist before the listener, the
		// carousel and play() use them.
		receiveIntentData();
		initView();
		initListener();
		initJazzViewPager();
		play();

	}

	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("videoplayinfo") != null) {
			videoplayinforesult = (VideoPlayInfoResult) getIntent()
					.getSerializableExtra("videoplayinfo");

			// Falls back to the fixed title when the result has no video name; if the extra is
			// absent, no title is set here at all.
			SetTopBarTitle(videoplayinforesult.getVideoname() != null ? videoplayinforesult
					.getVideoname() : "城市交通");
		}
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		fl_video_player = (FrameLayout) findViewById(R.id.fl_video_player);
		// The video frame fills the width and takes half the screen height; the player is
		// initialised and sized to the same width by height/2 so the picture matches its frame.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				ContextUtil.getHeith(this) / 2);
		fl_video_player.setLayoutParams(lp);
		player = (VideoMiniPlayer) findViewById(R.id.vp_video_player);
		player.init(ContextUtil.getWidth(this), ContextUtil.getHeith(this) / 2);
		player.setVideoSize(ContextUtil.getWidth(this),
				ContextUtil.getHeith(this) / 2);
		pb_video_player = (LinearLayout) findViewById(R.id.pb_video_player);

		// 小圆点
		dots_ll = (LinearLayout) findViewById(R.id.ll_dot);

		ll2 = new LinearLayout.LayoutParams(ContextUtil.dip2px(this, 8),
				ContextUtil.dip2px(this, 8));
		// 设置圆点的外边距
		ll2.setMargins(ContextUtil.dip2px(this, 1.5f), 0,
				ContextUtil.dip2px(this, 1.5f), 0);

	}

	private void initListener() {
		player.registerPlayerEventHandler(new IPlayerEventHandler() {

			@Override
			public void playerStopped() {
			}

			@Override
			public void playerPlaying() {

			}

			@Override
			public void playerNetworkError() {

				// A network error only makes the player retry; nothing is shown to the user.
				player.playAgain();

			}

			@Override
			public void playerFixedSize(int width, int height) {
				// Once the player reports its video size, message 0 hides the loading view shown
				// by play(), 1.5 seconds later, through handler.
				Message message = new Message();
				message.what = 0;
				handler.sendMessageDelayed(message, 1500);
			}

			@Override
			public void playerError(int errorCode) {

			}
		});

	}

	private void initJazzViewPager() {
		fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		view_img = new ArrayList<View>();
		dots = new ArrayList<View>();
		// One page and one dot per ad entry; with an empty list no adapter is set and a fixed
		// background image is shown instead.
		for (int i = 0; i < videoplayinforesult.getAdinfo().size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);

			ImageView img = (ImageView) view.findViewById(R.id.img);
			// 适应宽高比例
			img.setAdjustViewBounds(true);
			finalBitmap.display(img, ((VideoPlayInfo) videoplayinforesult.getAdinfo().get(i))
					.getUrl());
			// The click reads currentItem rather than i, so it opens the link of whichever page is
			// on screen at click time, passed to MyWebViewActivity as "url".
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(VideoPlayActivity.this,
							MyWebViewActivity.class);
					intent.putExtra("url", ((VideoPlayInfo) videoplayinforesult.getAdinfo()
							.get(currentItem)).getLink());
					startActivity(intent);
				}
			});

			view_img.add(view);
			// 小圆点
			if (i == 0) {
				ImageView imageView1 = new ImageView(this);
				imageView1.setLayoutParams(ll2);
				imageView1.setBackgroundResource(R.drawable.app_dot_focused);
				// 设置圆点的内边距
				imageView1.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
						ContextUtil.dip2px(this, 1.5f), 0);

				dots_ll.addView(imageView1);
				dots.add(imageView1);
			} else {
				// 非选项的小白点
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(ll2);
				// 设置圆点的内边距
				imageView.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
						ContextUtil.dip2px(this, 1.5f), 0);
				imageView.setBackgroundResource(R.drawable.app_dot_normal);
				dots_ll.addView(imageView);
				dots.add(imageView);
			}
		}
		if (view_img.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
			mJazzy.setCurrentItem(0);
		} else {
			fl_ad.setBackgroundResource(R.drawable.zhxq_video_ad);
		}

		mJazzy.setOnPageChangeListener(new MyJazzyViewPager());
		mJazzy.setPageMargin(30);

		// Started here; onPause shuts it down and onRestart builds a new one, because a shut-down
		// executor accepts no new tasks.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// 3秒后开始，每5秒切换一次图片显示
		scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
				TimeUnit.SECONDS);
	}

	/**
	 * Keeps currentItem and the dots in step with the shown page: the previous dot goes back to
	 * normal and the new one is focused, whether the page was swiped or moved by the timer.
	 */
	public class MyJazzyViewPager implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {

			System.out.println("路口图片位置------>" + position);
			mJazzy.setCurrentItem(position);

			currentItem = position;
			dots.get(oldPosition)
					.setBackgroundResource(R.drawable.app_dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.app_dot_focused);
			oldPosition = position;

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	private void play() {
		if (!player.isPlaying()) {
			System.out.println("启动视频");
			pb_video_player.setVisibility(View.VISIBLE); // 开启loading动画

			// Plays the stream address from getCamerartsp(); the loading view stays visible until
			// playerFixedSize triggers message 0.
			player.play(videoplayinforesult.getCamerartsp());

		}

	}

	/**
	 * Created on the main thread, so its messages run there: what 0 hides the loading view, any
	 * other value moves the pager to currentItem. This lets ViewpagerTask change pages from its
	 * background thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				pb_video_player.setVisibility(View.GONE);
				break;
			default:
				mJazzy.setCurrentItem(currentItem);
				break;
			}
		}

	};

	class ViewpagerTask implements Runnable {

		@Override
		public void run() {
			synchronized (mJazzy) {
				// Wraps around: with 3 ads and currentItem 2, (2 + 1) % 3 gives 0, back to the
				// first page.
				currentItem = (currentItem + 1) % view_img.size();
				// 非0消息用于切换图片，0用于隐藏loading
				handler.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * 定时执行
	 */
	private ScheduledExecutorService scheduledExecutor;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the carousel timer after onPause shut it down, with the same 3-second delay and
		// 5-second period; an executor that is still running is left alone.
		if (scheduledExecutor != null) {
			if (scheduledExecutor.isShutdown()) {
				scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
				// 当Activity显示出来后，每5 秒切换一次图片显示
				scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
						TimeUnit.SECONDS);
			}
		} else {
			scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
			// 当Activity显示出来后，每5 秒切换一次图片显示
			scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * 保持屏幕常亮
	 */
	@Override
	protected void onResume() {
		System.out.println("player onResume");
		// A new wake lock is made and acquired on every resume and released in onPause, keeping
		// the screen bright during playback; ON_AFTER_RELEASE resets the user-activity timer on
		// release, so the screen stays on a little longer after leaving.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();
		super.onResume();
	}

	@Override
	protected void onPause() {
		System.out.println("player onPause");
		if (wakeLock != null) {
			wakeLock.release();
		}

		if (scheduledExecutor != null) {
			scheduledExecutor.shutdown();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (scheduledExecutor != null) {
			scheduledExecutor.shutdown();
		}

		if (player.isPlaying()) {
			player.stopVideo();
		}
		if (player != null) {
			player.release();
		}
		player = null;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back on key-down finishes the activity and consumes the event; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

}
