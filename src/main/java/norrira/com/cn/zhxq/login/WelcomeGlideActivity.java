/*
 * Shows a full-screen, title-less sequence of guide images in a ViewFlipper and lets the user page
 * through them with horizontal flings. Every touch reaches onTouchEvent. A tap on the last image
 * finishes the screen, and any other event goes to a GestureDetector whose onFling moves the
 * flipper and keeps mIndexHelpPic in step with the shown child. Creating the screen writes a
 * first-use value to shared preferences. Leaving by the back key or by the final tap returns
 * RESULT_OK to the caller.
 */
package norrira.com.cn.zhxq.login;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

/**
 * 引导界面
 */

public class WelcomeGlideActivity extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Set to the most recently created instance in onCreate, giving other code a static handle to
	 * it.
	 */
	public static WelcomeGlideActivity act;
	// 图片集合
	private int[] mBgList = {R.drawable.guide01,R.drawable.guide02};

	private int mScreenWidth;
	private int mScreenHeight;
	// 图片切换
	private ViewFlipper flipper;
	// 手势识别
	private GestureDetector detector;
	// 默认帮助图片索引
	private int mIndexHelpPic;

	/**
	 * Position of the last ACTION_DOWN, compared with the current point in onTouchEvent to tell a
	 * tap from a swipe.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("==============WelcomeGlideActivity==========");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.zhxq_welcome_glide);
		act = this;
		// init must come after setContentView because it looks up the flipper by id in that
		// layout.
		init();
	}

	/**
	 * 初始化成员变量
	 */
	public void init() {
		mIndexHelpPic = 0;

		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		// Clamps the measured size to at least 240 by 320 pixels, so a display reporting 200 px
		// wide is stored as 240.
		if (mScreenWidth < 240)
		{
			mScreenWidth = 240;
		}
		if (mScreenHeight < 320)
		{
			mScreenHeight = 320;
		}

		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
		// Adds one ImageView per drawable in array order, so the flipper's child index equals the
		// index into mBgList.
		for (int i = 0; i < mBgList.length; i++) {
			flipper.addView(addImageByID(mBgList[i]),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		}
		detector = new GestureDetector(this);

		// Stores the first element returned by ContextUtil.getAppVersionName under the key
		// is_first_use in the zhxq preferences, on every creation and before the user has paged
		// through any image.
		String appname = ContextUtil.getAppVersionName(this)[0];
		SharepreferenceUtil.saveData(this, new String[][] { { "is_first_use", appname } }, "zhxq");
	}

	/**
	 * 根据图片资源生成图片视图
	 * @param id
	 * @return View
	 */
	private View addImageByID(int id) {
		ImageView img = new ImageView(this);
		img.setBackgroundResource(id);
		return img;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop------------>");
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy-------------->");
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑动
		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
			// Advance, then clamp: with two images, a left fling on index 1 makes it 2, which is
			// pulled back to 1 without flipping, so the index never runs past the last child.
			mIndexHelpPic++;
			if (mIndexHelpPic >= mBgList.length) {
				mIndexHelpPic = mBgList.length - 1;
			} else {
				System.out.println("mIndexHelpPic------->" + mIndexHelpPic);
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_in_left));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_in_top));
				flipper.showNext();
			}

		} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
			// 向右滑动
			mIndexHelpPic--;
			// Mirrors the left case: from index 0 the decrement gives -1, which is reset to 0
			// without calling showPrevious.
			if (mIndexHelpPic < 0) {
				mIndexHelpPic = 0;
			} else {
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_out_top));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_out_left));
				flipper.showPrevious();
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
	 */
	@Override
	public void onShowPress(MotionEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 返回主界面
	 */
	private void backToMainDesk() {
		// Applies the given enter and exit animations and hands RESULT_OK back to the activity
		// that started this one for a result.
		overridePendingTransition(com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_in_left, com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_in_top);
		setResult(Activity.RESULT_OK);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		switch (keyCode) {
		// The back key is consumed, since bRet stays true, and leaves through the same path as the
		// final tap.
		case KeyEvent.KEYCODE_BACK:
			backToMainDesk();
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		return bRet;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = true;
		
		curP.x = event.getX();
		curP.y = event.getY();

		// downP is refreshed only on ACTION_DOWN, so on ACTION_UP the spans measure the whole
		// movement of the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downP.x = event.getX();
			downP.y = event.getY();
		}

		float xSpan = Math.abs(downP.x - curP.x);
		float ySpan = Math.abs(downP.y - curP.y);
		// A release within 5 px of the press counts as a tap, and it exits only on the last image:
		// with two images, mIndexHelpPic 1 gives 1 + 1 >= 2.
		if (event.getAction() == MotionEvent.ACTION_UP && xSpan >= 0 && xSpan < 5 && ySpan >= 0 && ySpan < 5
				&& mIndexHelpPic + 1 >= mBgList.length) {
			// 在最后一张图片上点击
			backToMainDesk();
		} else {
			// 滑动事件
			Log.i("Fling", "Activity onTouchEvent!");
			// Every other event, including taps on earlier images, goes to the detector, which
			// calls onFling when the motion qualifies.
			bRet = detector.onTouchEvent(event);
		}

		return bRet;
	}

}
