/*
 * Full-screen activity that shows up to three images named in the intent extras picurl1 to picurl3
 * as pages in a swipeable pager. Null and blank URLs are skipped. onCreate collects the usable
 * URLs into adimgs. initJazzViewPager then inflates one page per URL, loads each image through
 * FinalBitmap at screen size and opens the page given by the "position" extra. Tapping any image
 * closes the activity.
 */
package norrira.com.cn.zhxq.imagescan.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.imagescan.view.AutoImage;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager.TransitionEffect;
import norrira.com.cn.zhxq.widget.jazzyviewpager.MyJazzyPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AutoImageSlidingShower extends Activity{
	FinalBitmap finalbitmap;
	AutoImage image;
	private ViewTreeObserver viewTreeObserver;
	private int window_width;// 设置大图的宽
	private int window_height;// 设置大图的高
	private int state_height;
	private JazzyViewPager mJazzy;
	private List<String> adimgs = new ArrayList<String>();
	private List<View> view_img;
	private int currentItem = 0;
	String type = "";
	WeakReference<Bitmap> bm = null;
	private String picurl1 = "";
	private String picurl2 = "";
	private String picurl3 = "";
	private int currentPicPotion = -1;// 当前指向图片的位置;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题

		setContentView(R.layout.app_imageslidingshow);
		finalbitmap = FinalBitmap.create(this);
		window_width = ContextUtil.getWidth(this);
		window_height = ContextUtil.getHeith(this);
		// -1 is the default when the extra is missing and later means "start at the first page".
		currentPicPotion = getIntent().getIntExtra("position", -1);
		picurl1 = getIntent().getStringExtra("picurl1");
		picurl2 = getIntent().getStringExtra("picurl2");
		picurl3 = getIntent().getStringExtra("picurl3");
		// For example, picurl1 "a", picurl2 "  " and picurl3 null give adimgs ["a"], so page
		// indexes count only the URLs that were kept.
		if (picurl1 != null) {
			if (!picurl1.trim().equals("")) {
				adimgs.add(picurl1);
			}
		}
		if (picurl2 != null) {
			if (!picurl2.trim().equals("")) {
				adimgs.add(picurl2);
			}
		}
		if (picurl3 != null) {
			if (!picurl3.trim().equals("")) {
				adimgs.add(picurl3);
			}
		}

		initView();
		initJazzViewPager();
	}

	private void initView() {


	}

	private void initJazzViewPager() {
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(TransitionEffect.Standard);
		view_img = new ArrayList<View>();
		for (int i = 0; i < adimgs.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			// The image is decoded with the screen width and height as its target size.
			finalbitmap.display(img, adimgs.get(i), window_width,
					window_height);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			view_img.add(view);
		}
		// With no usable URL no adapter is set, so the pager stays empty.
		if (view_img.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
			if (currentPicPotion >= 0)
				mJazzy.setCurrentItem(currentPicPotion);
			else
				mJazzy.setCurrentItem(0);
		}
		mJazzy.setOnPageChangeListener(new MyJazzyViewPager());
		// Leaves a 30-pixel gap between neighbouring pages while swiping.
		mJazzy.setPageMargin(30);
	}

	/**
	 * Records the index of each newly selected page in currentItem and oldPosition.
	 */
	public class MyJazzyViewPager implements OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("路口图片位置------>" + position);
			mJazzy.setCurrentItem(position);
			currentItem = position;
			oldPosition = position;
		}
	}
}
