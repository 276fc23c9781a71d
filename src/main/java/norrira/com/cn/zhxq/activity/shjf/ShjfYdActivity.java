/*
 * Builds a screen that loads one customer-manager record from the server on start, offers entry
 * points to several request forms, a web payment page and a detail page, and finds nearby service
 * points with the Baidu map SDK. onCreate sets the order: views are bound before the listeners and
 * the network callback use them, and the POI search instance exists before any location click can
 * reach it. Locating runs asynchronously: the click shows a loading dialog, the location callback
 * sets title and keyword and starts a nearby search, and onGetPoiResult hides the dialog, stores
 * the hits in the static poiinfolist and opens the list screen. Form screens are started for a
 * result, and a RESULT_OK return from any of them shows one shared confirmation message.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.activity.zbfw.ZbfwPoiInfoActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ShjfKhjlInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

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

import net.tsz.afinal.FinalBitmap;

/**
 * 手机缴费_移动业务
 */
public class ShjfYdActivity extends ActivityFrame implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    /**
     * Stays empty when the launching intent carries no name extra, so the form screens then
     * receive an empty string rather than null.
     */
    private String name = "";// 从其他页面带过来的手机办理业务号码
    private TextView tv_name, tv_gh, tv_telephone, tv_yixin, tv_weixin, tv_email;
    private ImageView iv_user_headpic;// 用户头像
    private LinearLayout ll_sjbl, ll_kdbl, ll_dhbl, ll_fjwd, ll_smsf, ll_wtjf, ll_zfjs;
    private FinalBitmap finalBitmap;

    /**
     * Created in initPoiSearch and released in onDestroy; the null checks there cover teardown
     * before creation.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Set together with title in the location callback just before searching, then read again in
     * onGetPoiResult to label the result screen.
     */
    private String keyword = "";
    private String title = "";// 根据不同类型搜索拼接地址的标题

    /**
     * Holds the locator built by the latest location click so that onDestroy can release it.
     */
    LocationCurrentPoint currentPoint;

    /**
     * Public and static so the result screen opened from onGetPoiResult can read the hits; each
     * successful search replaces the whole list.
     */
    public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();// 附近搜索地图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_shjf_yd);
        AppendTitleBody1();
        SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_ydyw));
        receiveIntentData();
        initView();
        initListener();
        initPoiSearch();
        // Runs last because its callback writes into the text views that initView binds.
        getKhjlInfo();
    }

    private void receiveIntentData() {
        // The check keeps the field's empty default when the extra is absent.
        if (getIntent().getStringExtra("name") != null) {
            name = getIntent().getStringExtra("name");
        }
    }

    private void initView() {
        finalBitmap = FinalBitmap.create(this);

        iv_user_headpic = (ImageView) findViewById(R.id.iv_user_headpic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_gh = (TextView) findViewById(R.id.tv_gh);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_yixin = (TextView) findViewById(R.id.tv_yixin);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_email = (TextView) findViewById(R.id.tv_email);

        ll_sjbl = (LinearLayout) findViewById(R.id.ll_sjbl);
        ll_kdbl = (LinearLayout) findViewById(R.id.ll_kdbl);
        ll_dhbl = (LinearLayout) findViewById(R.id.ll_dhbl);
        ll_fjwd = (LinearLayout) findViewById(R.id.ll_fjwd);
        ll_smsf = (LinearLayout) findViewById(R.id.ll_smsf);
        ll_wtjf = (LinearLayout) findViewById(R.id.ll_wtjf);
        ll_zfjs = (LinearLayout) findViewById(R.id.ll_zfjs);
    }

    private void initListener() {
        // Request codes 1, 2, 3 and 5 are not told apart in onActivityResult; a RESULT_OK return
        // from any of these screens shows the same message.
        ll_sjbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShjfYdActivity.this, DxywYwblActivity.class);
                intent.putExtra("ywtype", 3);// 移动、联通、电信——手机缴费
                // The same form screen serves all three entries; only the title extra and the
                // request code differ.
                intent.putExtra("title", "手机办理");
                intent.putExtra("name", name);
                startActivityForResult(intent, 1);
            }
        });

        ll_kdbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShjfYdActivity.this, DxywYwblActivity.class);
                intent.putExtra("ywtype", 3);// 移动、联通、电信——手机缴费
                intent.putExtra("title", "宽带办理");
                intent.putExtra("name", name);
                startActivityForResult(intent, 2);
            }
        });

        ll_dhbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShjfYdActivity.this, DxywYwblActivity.class);
                intent.putExtra("ywtype", 3);// 移动、联通、电信——手机缴费
                intent.putExtra("title", "电话办理");
                intent.putExtra("name", name);
                startActivityForResult(intent, 3);
            }
        });

        ll_fjwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only starts locating; the search and the screen change happen later, in the
                // location callback and onGetPoiResult.
                locationCurrentPoint();// 定位当前的位置或者网点
            }
        });

        ll_smsf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShjfYdActivity.this, DxywSmsfActivity.class);
                intent.putExtra("ywtype", 3);// 移动、联通、电信——手机缴费
                intent.putExtra("name", name);
                startActivityForResult(intent, 5);
            }
        });

        ll_wtjf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a fixed web payment page in the in-app web view; it is not started for a
                // result, so returning from it shows no message.
                Intent intent = new Intent(ShjfYdActivity.this, MyWebViewActivity.class);
                intent.putExtra("url", "http://wap.10086.cn/czjf/czjf.jsp");
                intent.putExtra("title", "网厅缴费");
                startActivity(intent);
            }
        });
        ll_zfjs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShjfYdActivity.this, ShjfZfjsDetailActivity.class);
                // Passed as a String, unlike the int ywtype given to the form screens, so the
                // receiving screen has to read it as a string.
                intent.putExtra("ywtype", "3");// 移动、联通、电信手机缴费用户类型
                startActivity(intent);
            }
        });
    }

    /**
     * 获取客户经理信息
     */
    private void getKhjlInfo() {

        // The dialog is hidden in both onFailure and onSuccess, so each outcome of the request
        // closes it.
        LoadingDailog.showLoading(ShjfYdActivity.this, "玩命加载中...");
        // Posts the gid stored in shared preferences together with type 3 to the customer-manager
        // endpoint; the reply is parsed with Gson in onSuccess.
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_jtjl,
                HttpHelper.initParams(ShjfYdActivity.this, new String[][] {
                        { "gid", SharepreferenceUtil.getDate(ShjfYdActivity.this, "gid", "zhxq") },
                        { "type", "3" } }), NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        showCrouton("网络加载失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {
                        LoadingDailog.hideLoading();
                        ShjfKhjlInfoResult shjfKhjlInfoResult = ajaxResult.read(ShjfKhjlInfoResult.class,
                                NorriRaAjaxResult.ParseType.GSON);

                        // State "0" means success; any other state shows the server's message and
                        // leaves the views with their layout text.
                        if (!"0".equals(shjfKhjlInfoResult.getState())) {
                            showCrouton(shjfKhjlInfoResult.getMsg());
                        } else {
                            // Only the first record is shown; an empty list leaves every view
                            // unchanged.
                            if (shjfKhjlInfoResult.getInfo().size() > 0) {// 获得数据
                                tv_name.setText(shjfKhjlInfoResult.getInfo().get(0).getName());
                                tv_gh.setText(shjfKhjlInfoResult.getInfo().get(0).getWorkno());
                                tv_telephone.setText(shjfKhjlInfoResult.getInfo().get(0).getPhonenum());
                                tv_yixin.setText(shjfKhjlInfoResult.getInfo().get(0).getYixin());
                                tv_weixin.setText(shjfKhjlInfoResult.getInfo().get(0).getWeixin());
                                tv_email.setText(shjfKhjlInfoResult.getInfo().get(0).getEmail());
                                // 加载客户经理头像
                                System.out.println("shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl()----->"
                                        + shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl());
                                // 只显示 .jpg 或 .png 的头像
                                if (shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl() != null &&
                                        (shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl().contains(".jpg") ||
                                                shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl().contains(".png"))
                                ) {
                                    // The test uses contains, so a URL such as a.png?x=1 also
                                    // passes, while a URL without either extension leaves the
                                    // layout's image in place.
                                    finalBitmap.display(iv_user_headpic, shjfKhjlInfoResult.getInfo().get(0)
                                            .getHeadpicurl());
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 定位到当前位置和网点
     */
    private void locationCurrentPoint() {
        LoadingDailog.showLoading(ShjfYdActivity.this, "玩命加载中...");
        // A new locator is built on each click, and initParam runs before the callback is
        // attached.
        currentPoint = new LocationCurrentPoint(this);
        currentPoint.initParam();
        currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {

            @Override
            public void refresh() {
                title = "附近网点";
                keyword = "移动营业厅";
                // refresh is the point where a fix is available: poiSearchByKeytype reads the
                // static latitude and longitude of LocationCurrentPoint.
                poiSearchByKeytype(keyword);
            }
        });
    }

    private void initPoiSearch() {
        // 初始化搜索实例
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化建议搜索实例
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    private void poiSearchByKeytype(String tempKey) {
        // Searches within a 3000 metre radius around the last fix; the answer arrives through
        // onGetPoiResult, not as a return value.
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(tempKey)
                .location(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude)).radius(3000));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the locator, the POI search and the suggestion search before the superclass
        // teardown; each may still be null if it was never created.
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

    /**
     * The suggestion search is created and registered, but its results are ignored here.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult arg0) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Also hides the loading dialog; an error code shows the not-found toast, otherwise a
        // toast with the place's name and address.
        LoadingDailog.hideLoading();
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        LoadingDailog.hideLoading();
        // A null result or a not-found code ends here; codes other than the three handled ones
        // fall through with no toast, though the dialog is already hidden.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The list is replaced before the screen that reads it is started; the title and
            // keyword come from the location callback, and activityFlag is passed as the string
            // "4".
            poiinfolist = result.getAllPoi();
            Intent intent = new Intent(this, ZbfwPoiInfoActivity.class);
            intent.putExtra("activityFlag", "4");// 手机缴费
            intent.putExtra("title", title);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // For suggested cities A and B this builds 在A,B,找到结果; each city, the last one
            // included, is followed by a comma.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; a form that returns a code other than RESULT_OK, such as after
        // cancelling, shows nothing.
        if (resultCode == Activity.RESULT_OK) {
            showCrouton("尊敬的用户，您的信息提交已提交成功，客户经理将火速为您处理，请保持联系方式畅通。");
        }
    }
}
