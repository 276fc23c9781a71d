/*
 * Shows a grid of nearby-service panels and searches the map service for places within 3000 metres
 * of the device's position when a panel is tapped. onCreate prepares the POI and suggestion
 * searches and starts locating the device. Only when the location callback fires are the views
 * looked up, animated in three chained waves, and given click listeners. A tap stores a title and
 * keyword, shows a loading dialog and starts a nearby search. The asynchronous result either opens
 * the list screen, with the places left in a static list, or shows a toast.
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
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.wmsh.WmshTypeActivity;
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
 * Registers itself as the listener for both the POI search and the suggestion search; only the POI
 * callbacks do anything.
 */
public class Zbfw1Activity extends ActivityFrame implements
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

	private ImageView iv_banner;

	private ImageView iv_ss;
	private ImageView iv_jiaotong;
	private ImageView iv_wmsh;
	private ImageView iv_food;
	private ImageView iv_jd;
	private ImageView iv_kd;
	private ImageView iv_banjia;
	private ImageView iv_yiliao;
	private ImageView iv_congwu;
	private ImageView iv_yule;
	private ImageView iv_jypx;
	private ImageView iv_jzfw;
	private ImageView iv_bank;
	private ImageView iv_ganxi;
	private ImageView iv_supermarket;
	private ImageView iv_bxgs;
	private ImageView iv_gdst;
	private ImageView iv_movie;
	private ImageView iv_dnwx;
	private ImageView iv_jks;
	private ImageView iv_sjwx;

	private LinearLayout ll_ss;
	private LinearLayout ll_jiaotong;
	private LinearLayout ll_wmsh;
	private LinearLayout ll_food;
	private LinearLayout ll_jd;
	private LinearLayout ll_kd;
	private LinearLayout ll_banjia;
	private LinearLayout ll_yiliao;
	private LinearLayout ll_congwu;
	private LinearLayout ll_yule;
	private LinearLayout ll_jypx;
	private LinearLayout ll_jzfw;
	private LinearLayout ll_bank;
	private LinearLayout ll_ganxi;
	private LinearLayout ll_supermarket;
	private LinearLayout ll_bxgs;
	private LinearLayout ll_gdst;
	private LinearLayout ll_movie;
	private LinearLayout ll_dnwx;
	private LinearLayout ll_jks;
	private LinearLayout ll_sjwx;
	/**
	 * Created in initPoiSearch before any tap can happen and released in onDestroy; every panel
	 * search goes through this one instance.
	 */
	private PoiSearch mPoiSearch = null;
	/**
	 * Created and destroyed alongside mPoiSearch, but its result callback is empty, so it never
	 * affects what the screen shows.
	 */
	private SuggestionSearch mSuggestionSearch = null;

	/**
	 * Replaced on each successful search just before the list screen is started. Because it is
	 * public and static, any class can read the latest places without them being passed through
	 * the Intent.
	 */
	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();

	/**
	 * Kept so onDestroy can release it; the search coordinates come from the static latitude and
	 * longitude of its class, not from this instance.
	 */
	LocationCurrentPoint currentPoint;
	/**
	 * title and keyword are written by each tap and read only later, in onGetPoiResult, because
	 * the search answers asynchronously. A second tap before the first answer arrives overwrites
	 * both, so the list screen gets the most recent tap's values.
	 */
	private String keyword = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zbfw1);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zbfw));
		// 初始化搜索模块，注册搜索事件监听
		this.initPoiSearch();

		// 定位
		this.locationCurrentPoint();
	}

	/**
	 * The loading dialog stays up until the first location callback. Only then are initView and
	 * initListener run, so no panel reacts to taps and no search runs with unset coordinates.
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
						initView();
						initListener();
					}
				});
	}

	/**
	 * Each search object gets this activity as its listener, which is why the class implements
	 * both listener interfaces.
	 */
	private void initPoiSearch() {
		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
	}

	/**
	 * Looks up every image and panel and then reveals the panels in three waves. Six panels start
	 * together, six more start when the sjwx animation ends, and the last nine start when the
	 * yiliao animation ends. With 500 ms per animation, the third wave begins about 1000 ms after
	 * this method runs.
	 */
	private void initView() {
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		iv_wmsh = (ImageView) findViewById(R.id.iv_wmsh);
		iv_jks = (ImageView) findViewById(R.id.iv_jks);
		iv_sjwx = (ImageView) findViewById(R.id.iv_sjwx);

		iv_jiaotong = (ImageView) findViewById(R.id.iv_jiaotong);
		iv_food = (ImageView) findViewById(R.id.iv_food);
		iv_bank = (ImageView) findViewById(R.id.iv_bank);
		iv_supermarket = (ImageView) findViewById(R.id.iv_supermarket);
		iv_yiliao = (ImageView) findViewById(R.id.iv_yiliao);
		iv_kd = (ImageView) findViewById(R.id.iv_kd);
		iv_yule = (ImageView) findViewById(R.id.iv_yule);

		iv_movie = (ImageView) findViewById(R.id.iv_movie);
		iv_congwu = (ImageView) findViewById(R.id.iv_congwu);
		iv_banjia = (ImageView) findViewById(R.id.iv_banjia);
		iv_ss = (ImageView) findViewById(R.id.iv_ss);
		iv_ganxi = (ImageView) findViewById(R.id.iv_ganxi);
		iv_dnwx = (ImageView) findViewById(R.id.iv_dnwx);

		iv_jzfw = (ImageView) findViewById(R.id.iv_jzfw);
		iv_bxgs = (ImageView) findViewById(R.id.iv_bxgs);
		iv_jypx = (ImageView) findViewById(R.id.iv_jypx);
		iv_jd = (ImageView) findViewById(R.id.iv_jd);
		iv_gdst = (ImageView) findViewById(R.id.iv_gdst);

		ll_wmsh = (LinearLayout) findViewById(R.id.ll_wmsh);
		ll_jks = (LinearLayout) findViewById(R.id.ll_jks);
		ll_sjwx = (LinearLayout) findViewById(R.id.ll_sjwx);

		ll_jiaotong = (LinearLayout) findViewById(R.id.ll_jiaotong);
		ll_food = (LinearLayout) findViewById(R.id.ll_food);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_supermarket = (LinearLayout) findViewById(R.id.ll_supermarket);
		ll_yiliao = (LinearLayout) findViewById(R.id.ll_yiliao);
		ll_kd = (LinearLayout) findViewById(R.id.ll_kd);
		ll_yule = (LinearLayout) findViewById(R.id.ll_yule);
		ll_movie = (LinearLayout) findViewById(R.id.ll_movie);

		ll_congwu = (LinearLayout) findViewById(R.id.ll_congwu);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		ll_banjia = (LinearLayout) findViewById(R.id.ll_banjia);
		ll_ss = (LinearLayout) findViewById(R.id.ll_ss);
		ll_ganxi = (LinearLayout) findViewById(R.id.ll_ganxi);
		ll_dnwx = (LinearLayout) findViewById(R.id.ll_dnwx);
		ll_jzfw = (LinearLayout) findViewById(R.id.ll_jzfw);
		ll_bxgs = (LinearLayout) findViewById(R.id.ll_bxgs);
		ll_jypx = (LinearLayout) findViewById(R.id.ll_jypx);
		ll_jd = (LinearLayout) findViewById(R.id.ll_jd);
		ll_gdst = (LinearLayout) findViewById(R.id.ll_gdst);

		// Each panel gets its own Rotate3DAnimation, built with -90 and 0 and half its current
		// width and height. setFillAfter keeps the end state after the 500 ms run, and the panel
		// is made visible at the same moment.
		Rotate3DAnimation rotation_wmsh = new Rotate3DAnimation(-90, 0,
				ll_wmsh.getWidth() / 2, ll_wmsh.getHeight() / 2, 0.0f, false);
		rotation_wmsh.setDuration(500);
		rotation_wmsh.setFillAfter(true);
		ll_wmsh.startAnimation(rotation_wmsh);
		ll_wmsh.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_movie = new Rotate3DAnimation(-90, 0,
				ll_movie.getWidth() / 2, ll_movie.getHeight() / 2, 0.0f, false);
		rotation_movie.setDuration(500);
		rotation_movie.setFillAfter(true);
		ll_movie.startAnimation(rotation_movie);
		ll_movie.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_ss = new Rotate3DAnimation(-90, 0,
				ll_ss.getWidth() / 2, ll_ss.getHeight() / 2, 0.0f, false);
		rotation_ss.setDuration(500);
		rotation_ss.setFillAfter(true);
		ll_ss.startAnimation(rotation_ss);
		ll_ss.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_ganxi = new Rotate3DAnimation(-90, 0,
				ll_ganxi.getWidth() / 2, ll_ganxi.getHeight() / 2, 0.0f, false);
		rotation_ganxi.setDuration(500);
		rotation_ganxi.setFillAfter(true);
		ll_ganxi.startAnimation(rotation_ganxi);
		ll_ganxi.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_dnwx = new Rotate3DAnimation(-90, 0,
				ll_dnwx.getWidth() / 2, ll_dnwx.getHeight() / 2, 0.0f, false);
		rotation_dnwx.setDuration(500);
		rotation_dnwx.setFillAfter(true);
		ll_dnwx.startAnimation(rotation_dnwx);
		ll_dnwx.setVisibility(View.VISIBLE);

		Rotate3DAnimation rotation_sjwx = new Rotate3DAnimation(-90, 0,
				ll_sjwx.getWidth() / 2, ll_sjwx.getHeight() / 2, 0.0f, false);
		rotation_sjwx.setDuration(500);
		rotation_sjwx.setFillAfter(true);
		ll_sjwx.startAnimation(rotation_sjwx);
		ll_sjwx.setVisibility(View.VISIBLE);

		// Only the sjwx animation carries the interpolator and listener, so its end is what starts
		// the second wave. The listener is attached after startAnimation, which works because it
		// is consulted only once the animation ends.
		rotation_sjwx.setInterpolator(new AccelerateInterpolator());
		rotation_sjwx.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Rotate3DAnimation rotation_bxgs = new Rotate3DAnimation(-90, 0,
						ll_bxgs.getWidth() / 2, ll_bxgs.getHeight() / 2, 0.0f,
						false);
				rotation_bxgs.setDuration(500);
				rotation_bxgs.setFillAfter(true);
				ll_bxgs.startAnimation(rotation_bxgs);
				ll_bxgs.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_jzfw = new Rotate3DAnimation(-90, 0,
						ll_jzfw.getWidth() / 2, ll_jzfw.getHeight() / 2, 0.0f,
						false);
				rotation_jzfw.setDuration(500);
				rotation_jzfw.setFillAfter(true);
				ll_jzfw.startAnimation(rotation_jzfw);
				ll_jzfw.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_jd = new Rotate3DAnimation(-90, 0,
						ll_jd.getWidth() / 2, ll_jd.getHeight() / 2, 0.0f,
						false);
				rotation_jd.setDuration(500);
				rotation_jd.setFillAfter(true);
				ll_jd.startAnimation(rotation_jd);
				ll_jd.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_jks = new Rotate3DAnimation(-90, 0,
						ll_jks.getWidth() / 2, ll_jks.getHeight() / 2, 0.0f,
						false);
				rotation_jks.setDuration(500);
				rotation_jks.setFillAfter(true);
				ll_jks.startAnimation(rotation_jks);
				ll_jks.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_kd = new Rotate3DAnimation(-90, 0,
						ll_kd.getWidth() / 2, ll_kd.getHeight() / 2, 0.0f,
						false);
				rotation_kd.setDuration(500);
				rotation_kd.setFillAfter(true);
				ll_kd.startAnimation(rotation_kd);
				ll_kd.setVisibility(View.VISIBLE);

				Rotate3DAnimation rotation_yiliao = new Rotate3DAnimation(-90,
						0, ll_yiliao.getWidth() / 2, ll_yiliao.getHeight() / 2,
						0.0f, false);
				rotation_yiliao.setDuration(500);
				rotation_yiliao.setFillAfter(true);
				ll_yiliao.startAnimation(rotation_yiliao);
				ll_yiliao.setVisibility(View.VISIBLE);

				// As in the first wave, only one animation of this group, yiliao, drives the next
				// step, so the last nine panels wait for it to finish.
				rotation_yiliao.setInterpolator(new AccelerateInterpolator());
				rotation_yiliao.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						Rotate3DAnimation rotation_bank = new Rotate3DAnimation(
								-90, 0, ll_bank.getWidth() / 2,
								ll_bank.getHeight() / 2, 0.0f, false);
						rotation_bank.setDuration(500);
						rotation_bank.setFillAfter(true);
						ll_bank.startAnimation(rotation_bank);
						ll_bank.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_congwu = new Rotate3DAnimation(
								-90, 0, ll_congwu.getWidth() / 2,
								ll_congwu.getHeight() / 2, 0.0f, false);
						rotation_congwu.setDuration(500);
						rotation_congwu.setFillAfter(true);
						ll_congwu.startAnimation(rotation_congwu);
						ll_congwu.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_supermarket = new Rotate3DAnimation(
								-90, 0, ll_supermarket.getWidth() / 2,
								ll_supermarket.getHeight() / 2, 0.0f, false);
						rotation_supermarket.setDuration(500);
						rotation_supermarket.setFillAfter(true);
						ll_supermarket.startAnimation(rotation_supermarket);
						ll_supermarket.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_food = new Rotate3DAnimation(
								-90, 0, ll_food.getWidth() / 2,
								ll_food.getHeight() / 2, 0.0f, false);
						rotation_food.setDuration(500);
						rotation_food.setFillAfter(true);
						ll_food.startAnimation(rotation_food);
						ll_food.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_yule = new Rotate3DAnimation(
								-90, 0, ll_yule.getWidth() / 2,
								ll_yule.getHeight() / 2, 0.0f, false);
						rotation_yule.setDuration(500);
						rotation_yule.setFillAfter(true);
						ll_yule.startAnimation(rotation_yule);
						ll_yule.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_banjia = new Rotate3DAnimation(
								-90, 0, ll_banjia.getWidth() / 2,
								ll_banjia.getHeight() / 2, 0.0f, false);
						rotation_banjia.setDuration(500);
						rotation_banjia.setFillAfter(true);
						ll_banjia.startAnimation(rotation_banjia);
						ll_banjia.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_jypx = new Rotate3DAnimation(
								-90, 0, ll_jypx.getWidth() / 2,
								ll_jypx.getHeight() / 2, 0.0f, false);
						rotation_jypx.setDuration(500);
						rotation_jypx.setFillAfter(true);
						ll_jypx.startAnimation(rotation_jypx);
						ll_jypx.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_gdst = new Rotate3DAnimation(
								-90, 0, ll_gdst.getWidth() / 2,
								ll_gdst.getHeight() / 2, 0.0f, false);
						rotation_gdst.setDuration(500);
						rotation_gdst.setFillAfter(true);
						ll_gdst.startAnimation(rotation_gdst);
						ll_gdst.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_jiaotong = new Rotate3DAnimation(
								-90, 0, ll_jiaotong.getWidth() / 2,
								ll_jiaotong.getHeight() / 2, 0.0f, false);
						rotation_jiaotong.setDuration(500);
						rotation_jiaotong.setFillAfter(true);
						ll_jiaotong.startAnimation(rotation_jiaotong);
						ll_jiaotong.setVisibility(View.VISIBLE);

					}
				});

			}
		});
	}

	/**
	 * Wires the taps once the location is known. Most handlers follow the same sequence: show the
	 * loading dialog, set title and keyword, then call poiSearchByKeytype. The dialog is closed
	 * only by the POI result callbacks.
	 */
	private void initListener() {
		// Unlike the other panels, this opens WmshTypeActivity directly and runs no map search.
		ll_wmsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(WmshTypeActivity.class);
			}
		});
		// This panel and sjwx take clicks on their LinearLayout; the other searches are attached
		// to the ImageView inside the panel.
		ll_jks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				// The title shown on the list screen may differ from the search keyword. Here the
				// title is "急开锁" while "开锁" is what gets searched.
				title = "急开锁";
				keyword = "开锁";
				poiSearchByKeytype("开锁");
			}
		});
		ll_sjwx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "手机维修";
				keyword = "手机维修";
				poiSearchByKeytype("手机维修");
			}
		});
		// The panels below set title and keyword to the same string, except jd, where the title is
		// "酒店预订" and the search word is "酒店".
		iv_jiaotong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "交通";
				keyword = "交通";
				poiSearchByKeytype("交通");
			}
		});
		iv_food.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "餐饮";
				keyword = "餐饮";
				poiSearchByKeytype("餐饮");
			}
		});
		iv_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "银行";
				keyword = "银行";
				poiSearchByKeytype("银行");
			}
		});
		iv_supermarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "超市";
				keyword = "超市";
				poiSearchByKeytype("超市");
			}
		});
		iv_yiliao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "医疗";
				keyword = "医疗";
				poiSearchByKeytype("医疗");
			}
		});
		iv_kd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "快递";
				keyword = "快递";
				poiSearchByKeytype("快递");
			}
		});
		iv_yule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "娱乐";
				keyword = "娱乐";
				poiSearchByKeytype("娱乐");
			}
		});
		// Shows no loading dialog and runs no search; it starts MyWebViewActivity with the page
		// address in the "url" extra.
		iv_movie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Zbfw1Activity.this,MyWebViewActivity.class);
				intent.putExtra("url", "http://www.mtime.com");
				startActivity(intent);
			}
		});
		iv_congwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "宠物";
				keyword = "宠物";
				poiSearchByKeytype("宠物");
			}
		});
		iv_banjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "搬家";
				keyword = "搬家";
				poiSearchByKeytype("搬家");
			}
		});
		iv_ss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "送水";
				keyword = "送水";
				poiSearchByKeytype("送水");
			}
		});
		iv_ganxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "干洗";
				keyword = "干洗";
				poiSearchByKeytype("干洗");
			}
		});
		iv_dnwx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "电脑维护";
				keyword = "电脑维护";
				poiSearchByKeytype("电脑维护");
			}
		});
		iv_jzfw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "家政服务";
				keyword = "家政服务";
				poiSearchByKeytype("家政服务");
			}
		});
		iv_bxgs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "保险公司";
				keyword = "保险公司";
				poiSearchByKeytype("保险公司");
			}
		});
		iv_jypx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "教育培训";
				keyword = "教育培训";
				poiSearchByKeytype("教育培训");
			}
		});
		// Example of a split value: title becomes "酒店预订" for the list screen, while "酒店" is sent
		// as the nearby-search keyword.
		iv_jd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "酒店预订";
				keyword = "酒店";
				poiSearchByKeytype("酒店");
			}
		});
		iv_gdst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(Zbfw1Activity.this, "玩命加载中...");
				title = "管道疏通";
				keyword = "管道疏通";
				poiSearchByKeytype("管道疏通");
			}
		});
	}

	/**
	 * 关键字搜索
	 * 
	 * @param keytype
	 */
	private void poiSearchByKeytype(String keytype) {
		// Builds a nearby search around the static latitude and longitude with a 3000 m radius.
		// The call returns at once, and the places arrive later in onGetPoiResult on this
		// activity.
		mPoiSearch
				.searchNearby((new PoiNearbySearchOption())
						.keyword(keytype)
						.location(
								new LatLng(LocationCurrentPoint.latitude,
										LocationCurrentPoint.longitude))
						.radius(3000));
	}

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
		if (currentPoint != null) {
			currentPoint.onDestroy();
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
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
	public void onGetSuggestionResult(SuggestionResult arg0) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		LoadingDailog.hideLoading();
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(Zbfw1Activity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(
					Zbfw1Activity.this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		LoadingDailog.hideLoading();
		// A null result and RESULT_NOT_FOUND are both reported as not found and end the method
		// here.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(Zbfw1Activity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only NO_ERROR leads to the list screen. AMBIGUOUS_KEYWORD gives a city toast, and any
		// other error code only closes the dialog.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The static list must be replaced before startActivity, so the list screen sees this
			// search's places rather than the previous ones.
			poiinfolist = result.getAllPoi();
			Intent intent = new Intent(Zbfw1Activity.this,
					ZbfwPoiInfoActivity.class);
			// Passes activityFlag "1" along with the title and keyword stored by the tap that
			// started this search.
			intent.putExtra("activityFlag", "1");
			intent.putExtra("title", title);
			intent.putExtra("keyword", keyword);
			startActivity(intent);
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Joins the suggested cities, each followed by a comma. With cities A and B the toast
			// text becomes "在A,B,找到结果"; with an empty list it is "在找到结果".
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(Zbfw1Activity.this, strInfo, Toast.LENGTH_LONG)
					.show();
		}

	}

}
