/*
 * Shows a grid of nearby-service categories and, once the device location is known, runs a Baidu
 * nearby POI search for the tapped category. onCreate prepares the search clients and starts
 * locating. Only the location callback binds the views, plays the staggered flip-in animation and
 * attaches click handlers, so no category can be tapped before that callback fires. A tap records
 * the category in keyword and searches around LocationCurrentPoint's static latitude and
 * longitude. The answer comes back through onGetPoiResult, which reports no result, lists
 * suggested cities, or stores the POIs in the static poiinfolist and opens ZbfwPoiInfoActivity
 * with the keyword.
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

import java.util.List;

/**
 * The activity is its own listener for both search clients, so search answers arrive in the
 * overridden callbacks at the bottom rather than in anonymous handlers.
 */
public class ZbfwTypeActivity extends ActivityFrame implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    /**
     * Created in initPoiSearch and released in onDestroy; poiSearchByKeytype relies on it already
     * being set, which holds because clicks are wired only after onCreate has run initPoiSearch.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Assigned during onCreate; onDestroy relies on that when it releases the helper.
     */
    LocationCurrentPoint currentPoint;
    /**
     * Last category tapped. It is a field because the asynchronous onGetPoiResult forwards it to
     * the next screen, so the value current when the answer arrives is the one passed on.
     */
    private String keyword = "";
    /**
     * Static, so the result list outlives this instance and can be read by class name from another
     * screen; it is replaced on each successful search.
     */
    public static List<PoiInfo> poiinfolist;
    /**
     * Category rows, each revealed by one flip animation in initView; the iv_ fields with the same
     * suffix are the click targets.
     */
    private LinearLayout ll_ktv;
    private LinearLayout ll_food;
    private LinearLayout ll_jd;
    private LinearLayout ll_movie;
    private LinearLayout ll_coffee;
    private LinearLayout ll_bank;
    private LinearLayout ll_wb;
    private LinearLayout ll_supermarket;
    private LinearLayout ll_jzfw;
    private LinearLayout ll_kd;
    private LinearLayout ll_ss;
    private LinearLayout ll_cpsmd;
    private ImageView iv_ktv;
    private ImageView iv_food;
    private ImageView iv_jd;
    private ImageView iv_movie;
    private ImageView iv_coffee;
    private ImageView iv_bank;
    private ImageView iv_wb;
    private ImageView iv_supermarket;
    private ImageView iv_jzfw;
    private ImageView iv_kd;
    private ImageView iv_ss;
    private ImageView iv_cpsmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_zbfw_type);
        AppendTitleBody1();
        SetTopBarTitle(getResources().getString(R.string.zhxq_zbfw));

        // The search clients are created here, ahead of the location request that gates the
        // clicks, so any click that reaches poiSearchByKeytype finds them ready.
        initPoiSearch();
        locationCurrentPoint();
    }

    // 定位当前位置
    private void locationCurrentPoint() {
        // The indicator stays up until the location callback fires; hideLoading in refresh is its
        // only dismissal in this file.
        showLoading("定位中...");
        currentPoint = new LocationCurrentPoint(this);
        currentPoint.initParam();
        // refresh is the point where the screen becomes usable: views are bound, the entrance
        // animation plays and clicks are wired only here, so poiSearchByKeytype cannot run before
        // a location callback.
        currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {

            @Override
            public void refresh() {
                hideLoading();
                initView();
                initListener();
            }
        });
    }

    private void initPoiSearch() {
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        // Answers to searchNearby are delivered to this activity's onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // Its answers go to onGetSuggestionResult; like mPoiSearch it is released in onDestroy.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /**
     * Binds the twelve category images and rows, then reveals the rows in three waves of four.
     * KTV, food, hotel and cinema flip together; the cinema flip's end starts coffee, bank,
     * internet cafe and supermarket; the supermarket flip's end starts the last four. At 500 ms
     * per flip, the third wave begins about 1000 ms after the first.
     */
    private void initView() {
        // 旋转动画
        iv_ktv = (ImageView) findViewById(R.id.iv_ktv);// ktv
        iv_food = (ImageView) findViewById(R.id.iv_food);// 美食
        iv_jd = (ImageView) findViewById(R.id.iv_jd);// 酒店
        iv_movie = (ImageView) findViewById(R.id.iv_movie);// 电影院
        iv_coffee = (ImageView) findViewById(R.id.iv_coffee);// 咖啡厅
        iv_bank = (ImageView) findViewById(R.id.iv_bank);// 银行
        iv_wb = (ImageView) findViewById(R.id.iv_wb);// 网吧
        iv_supermarket = (ImageView) findViewById(R.id.iv_supermarket);// 超市
        iv_jzfw = (ImageView) findViewById(R.id.iv_jzfw);// 家政服务
        iv_kd = (ImageView) findViewById(R.id.iv_kd);// 快递
        iv_ss = (ImageView) findViewById(R.id.iv_ss);// 送水
        iv_cpsmd = (ImageView) findViewById(R.id.iv_cpsmd);// 车票售卖点

        ll_ktv = (LinearLayout) findViewById(R.id.ll_ktv);// ktv
        ll_food = (LinearLayout) findViewById(R.id.ll_food);// 美食
        ll_jd = (LinearLayout) findViewById(R.id.ll_jd);// 酒店
        ll_movie = (LinearLayout) findViewById(R.id.ll_movie);// 电影院
        ll_coffee = (LinearLayout) findViewById(R.id.ll_coffee);// 咖啡厅
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);// 银行
        ll_wb = (LinearLayout) findViewById(R.id.ll_wb);// 网吧
        ll_supermarket = (LinearLayout) findViewById(R.id.ll_supermarket);// 超市
        ll_jzfw = (LinearLayout) findViewById(R.id.ll_jzfw);// 家政服务
        ll_kd = (LinearLayout) findViewById(R.id.ll_kd);// 快递
        ll_ss = (LinearLayout) findViewById(R.id.ll_ss);// 送水
        ll_cpsmd= (LinearLayout) findViewById(R.id.ll_cpsmd);
        // KTV
        Rotate3DAnimation rotation0 = new Rotate3DAnimation(-90, 0, ll_ktv.getWidth() / 2, ll_ktv.getHeight() / 2, 0f,
                false);
        rotation0.setDuration(500);
        // Fill-after keeps the final frame, so the row stays in its end pose once the 500 ms flip
        // completes.
        rotation0.setFillAfter(true);
        ll_ktv.startAnimation(rotation0);
        ll_ktv.setVisibility(View.VISIBLE);
        // 美食
        Rotate3DAnimation rotation1 = new Rotate3DAnimation(-90, 0, ll_food.getWidth() / 2, ll_food.getHeight() / 2,
                0f, false);
        rotation1.setDuration(500);
        rotation1.setFillAfter(true);
        ll_food.startAnimation(rotation1);
        ll_food.setVisibility(View.VISIBLE);
        // 酒店
        Rotate3DAnimation rotation2 = new Rotate3DAnimation(-90, 0, ll_jd.getWidth() / 2, ll_jd.getHeight() / 2, 0f,
                false);
        rotation2.setDuration(500);
        rotation2.setFillAfter(true);
        ll_jd.startAnimation(rotation2);
        ll_jd.setVisibility(View.VISIBLE);
        // 电影院
        Rotate3DAnimation rotation3 = new Rotate3DAnimation(-90, 0, ll_movie.getWidth() / 2, ll_movie.getHeight() / 2,
                0f, false);
        rotation3.setDuration(500);

        rotation3.setFillAfter(true);
        ll_movie.startAnimation(rotation3);
        ll_movie.setVisibility(View.VISIBLE);
        // Only rotations 3 and 7 get a listener. Their ends are what start the next wave, so
        // removing either leaves the later rows never made visible or animated here.
        rotation3.setInterpolator(new AccelerateInterpolator());
        rotation3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Second wave: runs when the cinema flip finishes.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 咖啡
                Rotate3DAnimation rotation4 = new Rotate3DAnimation(-90, 0, ll_coffee.getWidth() / 2,
                        ll_coffee.getHeight() / 2, 0f, false);
                rotation4.setDuration(500);
                rotation4.setFillAfter(true);
                ll_coffee.startAnimation(rotation4);
                ll_coffee.setVisibility(View.VISIBLE);
                // 银行
                Rotate3DAnimation rotation5 = new Rotate3DAnimation(-90, 0, ll_bank.getWidth() / 2,
                        ll_bank.getHeight() / 2, 0f, false);
                rotation5.setDuration(500);
                rotation5.setFillAfter(true);
                ll_bank.startAnimation(rotation5);
                ll_bank.setVisibility(View.VISIBLE);

                // 网吧
                Rotate3DAnimation rotation6 = new Rotate3DAnimation(-90, 0, ll_wb.getWidth() / 2,
                        ll_wb.getHeight() / 2, 0f, false);
                rotation6.setDuration(500);
                rotation6.setFillAfter(true);
                ll_wb.startAnimation(rotation6);
                ll_wb.setVisibility(View.VISIBLE);

                // 超市
                Rotate3DAnimation rotation7 = new Rotate3DAnimation(-90, 0, ll_supermarket.getWidth() / 2,
                        ll_supermarket.getHeight() / 2, 0f, false);
                rotation7.setDuration(500);
                rotation7.setFillAfter(true);
                ll_supermarket.startAnimation(rotation7);
                ll_supermarket.setVisibility(View.VISIBLE);
                rotation7.setInterpolator(new AccelerateInterpolator());
                rotation7.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    // Third wave: runs when the supermarket flip finishes, about 1000 ms after the
                    // first.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 家政服务
                        Rotate3DAnimation rotation8 = new Rotate3DAnimation(-90, 0, ll_jzfw.getWidth() / 2,
                                ll_jzfw.getHeight() / 2, 0f, false);
                        rotation8.setDuration(500);
                        rotation8.setFillAfter(true);
                        ll_jzfw.startAnimation(rotation8);
                        ll_jzfw.setVisibility(View.VISIBLE);
                        // 快递
                        Rotate3DAnimation rotation9 = new Rotate3DAnimation(-90, 0, ll_kd.getWidth() / 2,
                                ll_kd.getHeight() / 2, 0f, false);
                        rotation9.setDuration(500);
                        rotation9.setFillAfter(true);
                        ll_kd.startAnimation(rotation9);
                        ll_kd.setVisibility(View.VISIBLE);
                        // 送水
                        Rotate3DAnimation rotation10 = new Rotate3DAnimation(-90, 0, ll_ss.getWidth() / 2,
                                ll_ss.getHeight() / 2, 0f, false);
                        rotation10.setDuration(500);
                        rotation10.setFillAfter(true);
                        ll_ss.startAnimation(rotation10);
                        ll_ss.setVisibility(View.VISIBLE);
                        // 车票售卖点
                        Rotate3DAnimation rotation11 = new Rotate3DAnimation(-90, 0, ll_cpsmd.getWidth() / 2,
                                ll_cpsmd.getHeight() / 2, 0f, false);
                        rotation11.setDuration(500);
                        rotation11.setFillAfter(true);
                        ll_cpsmd.startAnimation(rotation11);
                        ll_cpsmd.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Each of the twelve images follows one pattern: show the loading dialog, store the search
     * term in keyword, then search. The dialog is dismissed only in the result callbacks below.
     */
    private void initListener() {

        iv_ktv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "KTV";
                poiSearchByKeytype(keyword);
            }
        });
        iv_food.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "美食";
                poiSearchByKeytype(keyword);
            }
        });
        iv_jd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "酒店";
                poiSearchByKeytype(keyword);
            }
        });
        iv_movie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "电影院";
                poiSearchByKeytype(keyword);
            }
        });
        iv_coffee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "咖啡厅";
                poiSearchByKeytype(keyword);
            }
        });
        iv_bank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "银行";
                poiSearchByKeytype(keyword);
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "网吧";
                poiSearchByKeytype(keyword);
            }
        });
        iv_supermarket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "超市";
                poiSearchByKeytype(keyword);
            }
        });
        iv_jzfw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "家政服务";
                poiSearchByKeytype(keyword);
            }
        });
        iv_kd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                // The search term here is the longer 快递公司 rather than the row's label.
                keyword = "快递公司";
                poiSearchByKeytype(keyword);
            }
        });
        iv_ss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "送水";
                poiSearchByKeytype(keyword);
            }
        });
        iv_cpsmd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDailog.showLoading(ZbfwTypeActivity.this, "加载中...");
                keyword = "车票售卖点";
                poiSearchByKeytype(keyword);
            }
        });

    }

    /**
     * The parameter shadows the field of the same name. The search is centred on the static
     * coordinates held by LocationCurrentPoint with a radius of 3000, and the answer arrives
     * asynchronously in onGetPoiResult.
     */
    private void poiSearchByKeytype(String keyword) {
        // 请求兴趣点信息
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword)
                .location(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude)).radius(3000));
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Releases the location helper and both search clients before the superclass teardown; all
     * three are assigned in onCreate.
     */
    @Override
    protected void onDestroy() {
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

    /**
     * Suggestion answers are accepted and ignored.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult arg0) {

    }

    /**
     * Hides the loading dialog, then toasts either a not-found message or the detail result as
     * "name: address".
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        LoadingDailog.hideLoading();

        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the loading dialog first, for every outcome, then branches on the result's error code.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        LoadingDailog.hideLoading();
        // A null result or RESULT_NOT_FOUND ends here with a short toast.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // An error code other than NO_ERROR and AMBIGUOUS_KEYWORD matches neither branch, so the
        // only effect is the dialog being hidden.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            // The list is handed over through the static field rather than the Intent; only the
            // keyword travels as an extra.
            poiinfolist = result.getAllPoi();
            Intent intent = new Intent(this, ZbfwPoiInfoActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);

        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // Builds the city list message. For example, suggested cities 北京 and 上海 give
            // 在北京,上海,找到结果, with a comma after each city including the last.
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }
    }

}
