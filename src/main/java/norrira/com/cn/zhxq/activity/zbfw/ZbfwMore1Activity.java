/*
 * Shows eleven nearby-service category panels that flip into view in two waves; tapping one runs a
 * Baidu nearby POI search around the current location and opens ZbfwPoiInfoActivity with the hits.
 * onCreate builds the page through ActivityFrame helpers, creates the search clients with this
 * activity as their listener, then finds the views and wires the clicks. That order matters,
 * because a click calls mPoiSearch, which must already exist. A click stores title and keyword in
 * fields, shows a loading dialog and starts an asynchronous search. onGetPoiResult later hides the
 * dialog and puts the POI list in the static Zbfw1Activity.poiinfolist, not in the Intent.
 */
package norrira.com.cn.zhxq.activity.zbfw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.Rotate3DAnimation;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives both POI and suggestion search callbacks, because initPoiSearch registers this activity
 * as the listener on both clients.
 */
public class ZbfwMore1Activity extends ActivityFrame implements
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener

{
	private ImageView iv_banner;
	private LinearLayout ll_jiaotong;
	private LinearLayout ll_food;
	private LinearLayout ll_bank;
	private LinearLayout ll_supermarket;
	private LinearLayout ll_yiliao;
	private LinearLayout ll_yule;
	private LinearLayout ll_movie;
	private LinearLayout ll_congwu;
	private LinearLayout ll_bxgs;
	private LinearLayout ll_jypx;
	private LinearLayout ll_jd;

	/**
	 * Created in initPoiSearch and released in onDestroy; every category click goes through it.
	 */
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;

	/**
	 * Search term of the last click, read back in onGetPoiResult once the asynchronous result
	 * arrives, so it must be set before the search starts.
	 */
	private String keyword = "";
	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();
	/**
	 * Heading sent to the result screen; it can differ from the keyword, for example the hotel
	 * panel sets a longer title than its search term.
	 */
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates this page's layout into the frame supplied by ActivityFrame before any
		// findViewById below can find its views.
		AppendMainBody(R.layout.zhxq_zbfw_more1);// 添加主视图
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zbfw));

		initPoiSearch();
		initView();
		initListener();
	}

	/**
	 * 初始化POi search
	 */
	private void initPoiSearch() {
		// 实例化搜索类
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// poi suggest search
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		ll_jiaotong = (LinearLayout) findViewById(R.id.ll_jiaotong);
		ll_food = (LinearLayout) findViewById(R.id.ll_food);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_supermarket = (LinearLayout) findViewById(R.id.ll_supermarket);
		ll_yiliao = (LinearLayout) findViewById(R.id.ll_yiliao);
		ll_yule = (LinearLayout) findViewById(R.id.ll_yule);
		ll_movie = (LinearLayout) findViewById(R.id.ll_movie);
		ll_congwu = (LinearLayout) findViewById(R.id.ll_congwu);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_bxgs = (LinearLayout) findViewById(R.id.ll_bxgs);
		ll_jypx = (LinearLayout) findViewById(R.id.ll_jypx);
		ll_jd = (LinearLayout) findViewById(R.id.ll_jd);
		// Runs 300 ms later. If it ran before layout, getWidth() and getHeight() would return 0
		// and each rotation pivot would sit at the panel's top-left corner instead of its centre.
		new Handler().postDelayed(new Runnable() {
			/**
			 * 设置动画出现顺序
			 */
			public void run() {
				
				// First wave: movie, insurance, hotel, medical, bank and pet panels each get a 500
				// ms Rotate3DAnimation centred on half their width and height. All six start
				// together.
				Rotate3DAnimation rotation_movie = new Rotate3DAnimation(-90,
						0, ll_movie.getWidth() / 2, ll_movie.getHeight() / 2,
						0, false);
				rotation_movie.setDuration(500);
				// fillAfter keeps the last animation frame on screen after the 500 ms end instead
				// of snapping back to the start pose.
				rotation_movie.setFillAfter(true);
				ll_movie.startAnimation(rotation_movie);
				ll_movie.setVisibility(View.VISIBLE);
				Rotate3DAnimation rotation_bxgs = new Rotate3DAnimation(-90, 0,
						ll_bxgs.getWidth() / 2, ll_bxgs.getHeight() / 2, 0,
						false);
				rotation_bxgs.setDuration(500);
				rotation_bxgs.setFillAfter(true);
				ll_bxgs.startAnimation(rotation_bxgs);
				ll_bxgs.setVisibility(View.VISIBLE);
				Rotate3DAnimation rotation_jd = new Rotate3DAnimation(-90, 0,
						ll_jd.getWidth() / 2, ll_jd.getHeight() / 2, 0,
						false);
				rotation_jd.setDuration(500);
				rotation_jd.setFillAfter(true);
				ll_jd.startAnimation(rotation_jd);
				ll_jd.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_yiliao = new Rotate3DAnimation(-90,
						0, ll_yiliao.getWidth() / 2, ll_yiliao.getHeight() / 2,
						0, false);
				rotation_yiliao.setDuration(500);
				rotation_yiliao.setFillAfter(true);
				ll_yiliao.startAnimation(rotation_yiliao);
				ll_yiliao.setVisibility(View.VISIBLE);
				
				Rotate3DAnimation rotation_bank = new Rotate3DAnimation(-90, 0,
						ll_bank.getWidth() / 2, ll_bank.getHeight() / 2, 0,
						false);
				rotation_bank.setDuration(500);
				rotation_bank.setFillAfter(true);
				ll_bank.startAnimation(rotation_bank);
				ll_bank.setVisibility(View.VISIBLE);
				final Rotate3DAnimation rotation_congwu = new Rotate3DAnimation(
						-90, 0, ll_congwu.getWidth() / 2,
						ll_congwu.getHeight() / 2, 0, false);
				rotation_congwu.setDuration(500);
				rotation_congwu.setFillAfter(true);
				ll_congwu.startAnimation(rotation_congwu);
				ll_congwu.setVisibility(View.VISIBLE);
				// Only the pet panel's rotation accelerates, and only its listener starts the
				// second wave.
				rotation_congwu.setInterpolator(new AccelerateInterpolator());
				rotation_congwu
						.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {
							}

							public void onAnimationRepeat(Animation animation) {
							}

							// Second wave: supermarket, food, entertainment, education and
							// transport panels start together about 500 ms after the first wave,
							// when the pet rotation finishes.
							public void onAnimationEnd(Animation animation) {
								Rotate3DAnimation rotation_supermarket = new Rotate3DAnimation(
										-90, 0, ll_supermarket.getWidth() / 2,
										ll_supermarket.getHeight() / 2, 0, false);
								rotation_supermarket.setDuration(500);
								rotation_supermarket.setFillAfter(true);
								ll_supermarket.startAnimation(rotation_supermarket);
								ll_supermarket.setVisibility(View.VISIBLE);
								
								
								Rotate3DAnimation rotation_food = new Rotate3DAnimation(
										-90, 0, ll_food.getWidth() / 2,
										ll_food.getHeight() / 2, 0, false);
								rotation_food.setDuration(500);
								rotation_food.setFillAfter(true);
								ll_food.startAnimation(rotation_food);
								ll_food.setVisibility(View.VISIBLE);
								
								
								
								Rotate3DAnimation rotation_yule = new Rotate3DAnimation(
										-90, 0, ll_yule.getWidth() / 2,
										ll_yule.getHeight() / 2, 0, false);
								rotation_yule.setDuration(500);
								rotation_yule.setFillAfter(true);
								ll_yule.startAnimation(rotation_yule);
								ll_yule.setVisibility(View.VISIBLE);
								
								
								Rotate3DAnimation rotation_jypx = new Rotate3DAnimation(
										-90, 0, ll_jypx.getWidth() / 2,
										ll_jypx.getHeight() / 2, 0, false);
								rotation_jypx.setDuration(500);
								rotation_jypx.setFillAfter(true);
								ll_jypx.startAnimation(rotation_jypx);
								ll_jypx.setVisibility(View.VISIBLE);	
								
								Rotate3DAnimation rotation_jiaotong = new Rotate3DAnimation(
										-90, 0, ll_jiaotong.getWidth() / 2,
										ll_jiaotong.getHeight() / 2, 0, false);
								rotation_jiaotong.setDuration(500);
								rotation_jiaotong.setFillAfter(true);
								ll_jiaotong.startAnimation(rotation_jiaotong);
								ll_jiaotong.setVisibility(View.VISIBLE);
								
								
							}
						});
			}
		}, 300);
	}

	/**
	 * 实现监听器
	 */
	private void initListener() {

		// Each handler below follows one pattern: show the loading dialog, set title and keyword,
		// then search. onGetPoiResult hides the dialog again when the callback arrives.
		ll_jiaotong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "交通";
				keyword = "交通";
				poiSearchByKeytype("交通");
			}
		});
		ll_food.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "餐饮";
				keyword = "餐饮";
				poiSearchByKeytype("餐饮");
			}
		});
		ll_bank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "银行";
				keyword = "银行";
				poiSearchByKeytype("银行");
			}
		});
		ll_supermarket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "超市";
				keyword = "超市";
				poiSearchByKeytype("超市");
			}
		});
		ll_yiliao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "医疗";
				keyword = "医疗";
				poiSearchByKeytype("医疗");
			}
		});
		ll_yule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "娱乐";
				keyword = "娱乐";
				poiSearchByKeytype("娱乐");
			}
		});
		ll_movie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "电影院";
				keyword = "电影院";
				poiSearchByKeytype("电影院");
			}
		});
		ll_congwu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "宠物";
				keyword = "宠物";
				poiSearchByKeytype("宠物");
			}
		});
		ll_bxgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "保险公司";
				keyword = "保险公司";
				poiSearchByKeytype("保险公司");
			}
		});
		ll_jypx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "教育培训";
				keyword = "教育培训";
				poiSearchByKeytype("教育培训");
			}
		});
		ll_jd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
				title = "酒店预订";
				// Searches the shorter hotel term while the title set above names hotel booking.
				keyword = "酒店";
				poiSearchByKeytype("酒店");
			}
		});
	}

	/*
	 * 通过keyType来查找附近poi
	 */
	private void poiSearchByKeytype(String keyword) {
		// The parameter shadows the keyword field, so the search uses the value passed in. The
		// centre comes from LocationCurrentPoint and the radius is 3000 m. The result is delivered
		// to onGetPoiResult through the listener registered in initPoiSearch.
		mPoiSearch
				.searchNearby(new PoiNearbySearchOption()
						.keyword(keyword)
						.location(
								new LatLng(LocationCurrentPoint.latitude,
										LocationCurrentPoint.longitude))
						.radius(3000));

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Hides the loading dialog before checking the result, so it also closes on failure.
		LoadingDailog.hideLoading();
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			// Joins name and address with a colon and space into one short toast.
			String tipaddrString = result.getName() + ": "
					+ result.getAddress();
			Toast.makeText(this, tipaddrString, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Hides the dialog first, so every path below ends with it closed, including error codes
		// this method does not handle, which show nothing.
		LoadingDailog.hideLoading();
		// Checks for null before reading result.error. Either a null result or a not-found error
		// ends with the same toast.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 添加到pois list
			Zbfw1Activity.poiinfolist.clear();
			Zbfw1Activity.poiinfolist = result.getAllPoi();
			Intent intent = new Intent(this,
					ZbfwPoiInfoActivity.class);
			// Flag "1", title and keyword go in the Intent; the POI list itself goes only through
			// the static field set above.
			intent.putExtra("activityFlag", "1");
			intent.putExtra("title", title);
			intent.putExtra("keyword", keyword);
			startActivity(intent);

			return;
		}
		// The keyword matched nothing in the current city but matched in others.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Each suggested city name is appended with a trailing comma, so two cities A and B
			// give "在A,B,找到结果".
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			// Uses a long toast because the city list can make the text longer than the other
			// messages.
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Required by OnGetSuggestionResultListener; this class never sends a suggestion request, so
	 * nothing arrives here to handle.
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult suggestionResult) {
	}

	/**
	 * Only delegates to the base activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases both SDK search clients before the base teardown. The null checks cover the
		// case where initPoiSearch did not run.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Only delegates to the base class. Title, keyword and the result list are not saved, so they
	 * are not restored after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

}
