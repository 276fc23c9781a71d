/*
 * Locates the user, then shows a grid of local-service tiles and turns a tile tap into a Baidu
 * nearby POI search around that location. Location must report back before the tiles are found,
 * animated and given click listeners, so nothing can be searched without a position. Each search
 * tile stores a display label in keyword and sends a search term to poiSearchByKeytype. The result
 * comes back asynchronously in onGetPoiResult, which puts the POIs in the static poiinfolist and
 * opens ZbfwPoiInfoActivity with the label. The location helper and both search objects are
 * created up front and released in onDestroy.
 */
package norrira.com.cn.zhxq.activity.zbfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.util.AnimationUtil;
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

public class ZbfwActivity extends ActivityFrame implements
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	/**
	 * Replaced wholesale by each successful search, not appended to, so it only ever holds the
	 * latest result set; it is static, and only the keyword travels as an Intent extra.
	 */
	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();

	/**
	 * Created in initPoiSearch during onCreate and destroyed in onDestroy; poiSearchByKeytype
	 * assumes it is non-null.
	 */
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	// =================图片=========================
	private ImageView iv_banner;
	private ImageView iv_fwxx, iv_qzjy, iv_jzfw, iv_ydjs, iv_food,
			iv_supermarket, iv_ss, iv_more, iv_kd, iv_bank, iv_wb, iv_cpsmd;
	private LinearLayout ll_fwxx, ll_qzjy, ll_jzfw, ll_ydjs, ll_food,
			ll_supermarket, ll_ss, ll_more, ll_kd, ll_bank, ll_wb, ll_cpsmd;
	/**
	 * Overwritten by every search tile before its query and read later in onGetPoiResult, so if
	 * two searches overlap, the label sent along is the one from the last tap.
	 */
	private String keyword = "";
	/**
	 * Kept as a field so onDestroy can release the location helper it created.
	 */
	LocationCurrentPoint currentPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zbfw);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zbfw));
		initPoiSearch();
		locationCurrentPoint();

	}

	/**
	 * Shows the loading indicator, configures the location helper and defers all view setup to its
	 * callback; hideLoading runs in that same callback.
	 */
	private void locationCurrentPoint() {
		showLoading("定位中...");
		currentPoint = new LocationCurrentPoint(this);
		currentPoint.initParam();
		currentPoint
				.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
					@Override
					public void refresh() {
						hideLoading();
						// Views and listeners are wired only here, so the tiles stay inert until a
						// position exists for the nearby search to use.
						initView();// 加载UI
						initListener();// 初始化监听器
					}
				});
	}

	/**
	 * Registers this activity as the listener for both searches, which is why it implements both
	 * listener interfaces.
	 */
	private void initPoiSearch() {
		// poi
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 建议
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
	}

	private void initView() {
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		AnimationUtil.fadeInAnimation(this, iv_banner);
		iv_banner.setVisibility(View.VISIBLE);

		iv_fwxx = (ImageView) findViewById(R.id.iv_fwxx);
		iv_qzjy = (ImageView) findViewById(R.id.iv_qzjy);
		iv_jzfw = (ImageView) findViewById(R.id.iv_jzfw);
		iv_ydjs = (ImageView) findViewById(R.id.iv_ydjs);
		iv_food = (ImageView) findViewById(R.id.iv_food);
		iv_supermarket = (ImageView) findViewById(R.id.iv_supermarket);
		iv_ss = (ImageView) findViewById(R.id.iv_ss);
		iv_more = (ImageView) findViewById(R.id.iv_more);

		ll_fwxx = (LinearLayout) findViewById(R.id.ll_fwxx);
		ll_qzjy = (LinearLayout) findViewById(R.id.ll_qzjy);
		ll_jzfw = (LinearLayout) findViewById(R.id.ll_jzfw);
		ll_ydjs = (LinearLayout) findViewById(R.id.ll_ydjs);
		ll_food = (LinearLayout) findViewById(R.id.ll_food);
		ll_supermarket = (LinearLayout) findViewById(R.id.ll_supermarket);
		ll_ss = (LinearLayout) findViewById(R.id.ll_ss);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);

		iv_kd = (ImageView) findViewById(R.id.iv_kd);
		iv_bank = (ImageView) findViewById(R.id.iv_bank);
		iv_wb = (ImageView) findViewById(R.id.iv_wb);
		iv_cpsmd = (ImageView) findViewById(R.id.iv_cpsmd);

		ll_kd = (LinearLayout) findViewById(R.id.ll_kd);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_wb = (LinearLayout) findViewById(R.id.ll_wb);
		ll_cpsmd = (LinearLayout) findViewById(R.id.ll_cpsmd);

		// Pivot is the container's center, computed from half its current size; for example, a
		// 200×120 layout pivots at (100, 60). Fill-after keeps the end pose once the 500 ms run
		// finishes.
		Rotate3DAnimation rotation_fwxx = new Rotate3DAnimation(-90.0f, 0.0f,
				ll_fwxx.getWidth() / 2, ll_fwxx.getHeight() / 2, 0.0f, false);
		rotation_fwxx.setDuration(500);
		rotation_fwxx.setFillAfter(true);
		ll_fwxx.startAnimation(rotation_fwxx);
		ll_fwxx.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_qzjy = new Rotate3DAnimation(-90.0f, 0.0f,
				ll_qzjy.getWidth() / 2, ll_qzjy.getHeight() / 2, 0.0f, false);
		rotation_qzjy.setDuration(500);
		rotation_qzjy.setFillAfter(true);
		ll_qzjy.startAnimation(rotation_qzjy);
		ll_qzjy.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_jzfw = new Rotate3DAnimation(-90.0f, 0.0f,
				ll_jzfw.getWidth() / 2, ll_jzfw.getHeight() / 2, 0.0f, false);
		rotation_jzfw.setDuration(500);
		rotation_jzfw.setFillAfter(true);
		ll_jzfw.startAnimation(rotation_jzfw);
		ll_jzfw.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_ydjs = new Rotate3DAnimation(-90.0f, 0.0f,
				ll_ydjs.getWidth() / 2, ll_ydjs.getHeight() / 2, 0.0f, false);
		rotation_ydjs.setDuration(500);
		rotation_ydjs.setFillAfter(true);
		ll_ydjs.startAnimation(rotation_ydjs);
		ll_ydjs.setVisibility(View.VISIBLE);
		// Only the last tile of the first group gets the accelerating interpolator and the end
		// listener, so its finish times the start of the second group.
		rotation_ydjs.setInterpolator(new AccelerateInterpolator());
		// 第一组翻转结束后再翻转后面几项
		rotation_ydjs.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Starts food, supermarket, ss and kd together, about 500 ms after the first group;
			// ll_more, ll_bank, ll_wb and ll_cpsmd are not animated or made visible anywhere in
			// this method.
			@Override
			public void onAnimationEnd(Animation animation) {
				Rotate3DAnimation rotation_food = new Rotate3DAnimation(-90.0f,
						0.0f, ll_food.getWidth() / 2, ll_food.getHeight() / 2,
						0.0f, false);
				rotation_food.setDuration(500);
				rotation_food.setFillAfter(true);
				ll_food.startAnimation(rotation_food);
				ll_food.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_supermarket = new Rotate3DAnimation(
						-90.0f, 0.0f, ll_supermarket.getWidth() / 2,
						ll_supermarket.getHeight() / 2, 0.0f, false);
				rotation_supermarket.setDuration(500);
				rotation_supermarket.setFillAfter(true);
				ll_supermarket.startAnimation(rotation_supermarket);
				ll_supermarket.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_ss = new Rotate3DAnimation(-90.0f,
						0.0f, ll_ss.getWidth() / 2, ll_ss.getHeight() / 2,
						0.0f, false);
				rotation_ss.setDuration(500);
				rotation_ss.setFillAfter(true);
				ll_ss.startAnimation(rotation_ss);
				ll_ss.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_kd = new Rotate3DAnimation(-90.0f,
						0.0f, ll_kd.getWidth() / 2, ll_kd.getHeight() / 2,
						0.0f, false);
				rotation_kd.setDuration(500);
				rotation_kd.setFillAfter(true);
				ll_kd.startAnimation(rotation_kd);
				ll_kd.setVisibility(View.VISIBLE);
			}
		});

	}

	private void initListener() {

		// Each search tile follows the same three steps: show the dialog, set the label, run the
		// search. The label and the search term can differ, and the dialog is only dismissed in
		// the result callbacks.
		iv_fwxx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "热门美食";
				poiSearchByKeytype("美食");

			}
		});
		iv_qzjy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "商场超市";
				poiSearchByKeytype("超市");
			}
		});
		iv_jzfw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "送水";
				poiSearchByKeytype("送水");

			}
		});
		iv_ydjs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "外卖";
				poiSearchByKeytype("外卖");

			}
		});
		iv_food.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "快递";
				poiSearchByKeytype("快递");

			}
		});
		iv_supermarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "家政服务";
				poiSearchByKeytype("家政服务");

			}
		});
		iv_ss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "房屋信息";
				poiSearchByKeytype("房屋信息");

			}
		});
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows a notice instead of searching, so no dialog is opened and keyword is left
				// unchanged.
				showCrouton("所在小区暂未开通此功能...");
			}
		});

		iv_kd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Navigates straight to another screen with no POI search and no loading dialog.
				OpenActivity(ZbfwMore1Activity.class);

			}
		});

		iv_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "银行";
				poiSearchByKeytype("银行");
			}
		});
		iv_wb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "网吧";
				poiSearchByKeytype("网吧");
			}
		});
		iv_cpsmd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingDailog.showLoading(ZbfwActivity.this, "加载中...");
				keyword = "车票售卖点";
				poiSearchByKeytype("车票售卖点");
			}
		});
	}

	/**
	 * 按关键字搜索当前位置附近 3000 米内的 POI
	 */
	private void poiSearchByKeytype(String str) {
		// Coordinates are read from LocationCurrentPoint's static fields at call time, not from
		// currentPoint; the call returns immediately and results arrive in onGetPoiResult.
		mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(str)
				.location(
						new LatLng(LocationCurrentPoint.latitude,
								LocationCurrentPoint.longitude)).radius(3000));
	}

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		// Releases the location helper and both search objects before the superclass teardown.
		currentPoint.onDestroy();
		mPoiSearch.destroy();
		mSuggestionSearch.destroy();

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Dismisses the dialog first so it never outlives a reply; any error code gets the generic
		// not-found toast, otherwise the name and address are shown.
		LoadingDailog.hideLoading();
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ZbfwActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					ZbfwActivity.this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		LoadingDailog.hideLoading();
		// Null and not-found share one toast; success and ambiguous keyword have their own
		// branches, and any other error code only dismisses the dialog.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(ZbfwActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;

		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Stored before the next screen is started.
			poiinfolist = result.getAllPoi();
			Intent intent = new Intent(ZbfwActivity.this,
					ZbfwPoiInfoActivity.class);
			intent.putExtra("keyword", keyword);
			startActivity(intent);

		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// Joins the suggested cities, each followed by a comma; for two cities A and B the
			// text becomes 在A,B,找到结果, trailing comma included.
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(ZbfwActivity.this, strInfo, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Required by OnGetSuggestionResultListener; replies from the suggestion search get no
	 * response.
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {

	}

}
