/*
 * Shows a swipeable carousel of three fixed banner images under a title. onCreate appends the
 * layout, looks up the views, sets the title, attaches the arrow listeners, and then
 * initJazzViewPager builds the pages and configures the pager.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.zhxq.widget.jazzyviewpager.MyJazzyPagerAdapter;

import java.util.ArrayList;

/**
 * @des 图片轮播页面
 */
public class JjafPjjlActivity extends ActivityFrame {

	private JazzyViewPager jazzy_viewpager;
	private ImageView iv_arrowleft;
	private ImageView iv_arrowright;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendTitleBody16();
		AppendMainBody(R.layout.zhxq_jjaf_pjjl);
		initView();
		initData();
		initListener();
		initJazzViewPager();
		
	}
	
	/**
	 * Each banner gets its own page inflated from main_ad_item; with adjustViewBounds and FIT_XY
	 * the image is stretched to fill its view.
	 */
	private void initJazzViewPager() {
		jazzy_viewpager=(JazzyViewPager)findViewById(R.id.jazzy_viewpager);
		//设置样式
		jazzy_viewpager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
     
		
		//设置控件要滑动的图片条目
        ArrayList<View> view_img = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			
			//使用布局的方式
			View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
			
			final ImageView img = (ImageView)view.findViewById(R.id.img);
			img.setAdjustViewBounds(true);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// The loop index picks the banner, so pages appear in the order banner1, banner2,
			// banner3.
			if(i==0){
				img.setImageDrawable(getResources().getDrawable(R.drawable.zhxq_banner1));
			}else if (i==1) {
				img.setImageDrawable(getResources().getDrawable(R.drawable.zhxq_banner2));
			}else if(i==2){
				img.setImageDrawable(getResources().getDrawable(R.drawable.zhxq_banner3));
			}
			
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			view_img.add(view);
		}
			
		
		// The adapter is attached only when at least one page was built, and the pager then starts
		// on the first page.
		if (view_img.size()>0) {
		 //设置Pager的适配器
		jazzy_viewpager.setAdapter(new MyJazzyPagerAdapter(view_img,jazzy_viewpager));
		//设置当前显示的位置(从第1个开始)
		jazzy_viewpager.setCurrentItem(0);
		}
		//不设置滑动监听
		jazzy_viewpager.setOnPageChangeListener(null);
		// 页面间距
		jazzy_viewpager.setPageMargin(30);
	}
	
	private void initView() {
		iv_arrowleft = (ImageView) findViewById(R.id.iv_arrowleft);
		iv_arrowright = (ImageView) findViewById(R.id.iv_arrowright);
		jazzy_viewpager = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
	}


	
	private void initListener() {
		iv_arrowleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		iv_arrowright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});	
	}

	private void initData() {
        // The title is read from the string resource zhxq_jjaf_sdlx.
        SetTopBarTitle(getString(R.string.zhxq_jjaf_sdlx));
	}
}
