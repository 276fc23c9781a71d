/*
 * Builds a service menu screen. onCreate reads an optional "name" extra, binds views, wires row
 * listeners, creates the POI and suggestion search clients, and posts a request for customer
 * manager details that fill the header card. Four rows open DxywYwblActivity with ywtype 1, a
 * title and the name, each with its own request code 1 to 4; a fifth opens DxywSmsfActivity with
 * code 5, and any of these returning RESULT_OK shows a confirmation in onActivityResult. The
 * nearby-outlet row first locates the device through LocationCurrentPoint, whose callback runs a
 * 3000 m keyword search; onGetPoiResult stores the hits in the static poiinfolist and opens
 * ZbfwPoiInfoActivity.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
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

public class ShjfDxActivity extends ActivityFrame implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	private LinearLayout ll_sjbl,ll_kdbl,ll_dhbl,ll_itvbl,ll_fjwd,ll_smsf,ll_wtjf,ll_zfjs;
	/**
	 * Defaults to an empty string, so the "name" extra forwarded to child screens is never null
	 * when the launching intent omits it.
	 */
	private String name = "";
	
	private FinalBitmap finalBitmap;
	private ImageView iv_user_headpic;
	private TextView tv_name,tv_gh,tv_telephone,tv_yixin,tv_weixin,tv_email;
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	/**
	 * Public and static, so it outlives this instance; onGetPoiResult replaces it with each
	 * successful search's hits, while the list screen's intent carries only a flag, title and
	 * keyword.
	 */
	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();  //附近网点检索结果
	
	LocationCurrentPoint currentPoint;
	/**
	 * Both are set in the location callback before the search starts, and onGetPoiResult reads
	 * them when building the intent for the result list.
	 */
	private String keyword = "", title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_dx);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_dxyw));

		receiveIntentData();
		initView();
		initListener();
		// Must run in onCreate, before any tap on ll_fjwd, because poiSearchByKeytype calls
		// mPoiSearch directly.
		initPoiSearch();
		getKhjlInfo();
	}
	
	
	private void receiveIntentData() {
		// Only a non-null extra overwrites the empty default.
		if (getIntent().getStringExtra("name") != null) {
			name = getIntent().getStringExtra("name");
		}
	}

	
	
	private void initView() {
		finalBitmap = FinalBitmap.create(ShjfDxActivity.this);	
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
		ll_itvbl = (LinearLayout) findViewById(R.id.ll_itvbl);
		ll_fjwd = (LinearLayout) findViewById(R.id.ll_fjwd);
		ll_smsf = (LinearLayout) findViewById(R.id.ll_smsf);
		ll_wtjf = (LinearLayout) findViewById(R.id.ll_wtjf);
		ll_zfjs = (LinearLayout) findViewById(R.id.ll_zfjs);
	}

	private void initListener() {
		ll_sjbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfDxActivity.this, DxywYwblActivity.class);
				// The request code differs per row (1 to 4), but onActivityResult checks only
				// resultCode, so every row gets the same confirmation.
				intent.putExtra("ywtype", 1);
				intent.putExtra("title", "手机办理");
				intent.putExtra("name", name);
				startActivityForResult(intent,1);
			}
		});

		ll_kdbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfDxActivity.this, DxywYwblActivity.class);
				intent.putExtra("ywtype", 1);
				intent.putExtra("title", "宽带办理");
				intent.putExtra("name", name);
				startActivityForResult(intent,2);
			}
		});
		
		ll_dhbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfDxActivity.this, DxywYwblActivity.class);
				intent.putExtra("ywtype", 1);
				intent.putExtra("title", "电话办理");
				intent.putExtra("name", name);
				startActivityForResult(intent,3);
			}
		});
		
		ll_itvbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfDxActivity.this, DxywYwblActivity.class);
				intent.putExtra("ywtype", 1);
				intent.putExtra("title", "电信电视");
				intent.putExtra("name", name);
				startActivityForResult(intent,4);
			}
		});
		
		ll_fjwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				locationCurrentPoint();
			}
		});
		
		ll_smsf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfDxActivity.this, DxywSmsfActivity.class);
				// Unlike the four business rows, no "title" extra is passed here.
				intent.putExtra("ywtype", 1);
				intent.putExtra("name", name);
				startActivityForResult(intent,5);
			}
		});
		
		ll_wtjf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a fixed web address inside the app's own web view screen, with no result
				// expected.
				Intent intent = new Intent(ShjfDxActivity.this, MyWebViewActivity.class);
				intent.putExtra("url", "http://wap.hn.ct10000.com/hnwap/topup/topup!initPay.action");
				intent.putExtra("title", "网厅缴费");
				startActivity(intent);
			}
		});
		
		ll_zfjs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfDxActivity.this, ShjfZfjsDetailActivity.class);
				// Here ywtype is a String "1", while the other screens receive the int 1, so the
				// receiver must read it as a String extra.
				intent.putExtra("ywtype", "1");
				startActivity(intent);
			}
		});
	}
	
	// 获取客户经理信息
	private void getKhjlInfo() {
		// The dialog is hidden in both onFailure and onSuccess, so every completed request clears
		// it.
		LoadingDailog.showLoading(ShjfDxActivity.this, "玩命加载中...");

		// Sends the "gid" value read through SharepreferenceUtil.getDate together with a fixed
		// type of "1".
		NorriRaAjaxParams paramArr = HttpHelper.initParams(ShjfDxActivity.this,
				new String[][] { { "gid", SharepreferenceUtil.getDate(ShjfDxActivity.this, "gid", "zhxq") }, { "type", "1" } });

		HttpHelper.getInstances(ShjfDxActivity.this).send(FlowConsts.zhxq_jtjl, paramArr,
				NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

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
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						// The body is parsed with Gson; writing "0".equals(state) means a null
						// state is treated as an error, and the server's msg is shown.
						ShjfKhjlInfoResult shjfKhjlInfoResult = result.read(ShjfKhjlInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						
						if (!"0".equals(shjfKhjlInfoResult.getState())) {
							showCrouton(shjfKhjlInfoResult.getMsg());
						} else {
							// Only the first entry fills the card; an empty list leaves the card's
							// views as laid out.
							if (shjfKhjlInfoResult.getInfo().size() > 0) {
								tv_name.setText(shjfKhjlInfoResult.getInfo().get(0).getName());
								tv_gh.setText(shjfKhjlInfoResult.getInfo().get(0).getWorkno());
								tv_telephone.setText(shjfKhjlInfoResult.getInfo().get(0).getPhonenum());
								tv_yixin.setText(shjfKhjlInfoResult.getInfo().get(0).getYixin());
								tv_weixin.setText(shjfKhjlInfoResult.getInfo().get(0).getWeixin());
								tv_email.setText(shjfKhjlInfoResult.getInfo().get(0).getEmail());
								
								System.out.println("shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl()----->" + shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl());
								// The image loads only if the URL is non-null and contains ".jpg"
								// or ".png" anywhere, so "a.png?x=1" passes but "a.jpeg" does not.
								if (shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl() != null 
										&& (shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl().contains(".jpg") || shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl().contains(".png"))) {
									finalBitmap.display(iv_user_headpic, shjfKhjlInfoResult.getInfo().get(0).getHeadpicurl());
								}
							}
						}
					}
				});
	}
	
	
	/**
	 * 地图获取当前位置
	 */
	private void locationCurrentPoint() {
		LoadingDailog.showLoading(ShjfDxActivity.this, "玩命加载中...");
		// Each tap builds a new locator; onDestroy releases whichever one currentPoint holds last.
		currentPoint = new LocationCurrentPoint(ShjfDxActivity.this);
		currentPoint.initParam();
		currentPoint
				.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
					@Override
					public void refresh() {
						// The search result arrives later in onGetPoiResult, which forwards these
						// two fields, so they are set before the search is issued.
						title = "附近网点";
						keyword = "电信营业厅";
						poiSearchByKeytype(keyword);
					}
				});
	}
	
	// 初始化POI云检索
	private void initPoiSearch() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(ShjfDxActivity.this);
		// 联想词建议查询
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(ShjfDxActivity.this);
	}
	
	// 以当前位置为中心，按关键字检索周边3000米内的POI
	private void poiSearchByKeytype(String keyword) {
		// The center comes from the static LocationCurrentPoint.latitude/longitude as they stand
		// when the callback fires; the radius is in metres.
		mPoiSearch.searchNearby((new PoiNearbySearchOption().keyword(keyword)
				.location(new LatLng(LocationCurrentPoint.latitude,
						LocationCurrentPoint.longitude)).radius(3000)));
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
		// The locator and both search clients are released before super.onDestroy; the null checks
		// cover a destroy that happens before they exist or when no location was ever requested.
		if (currentPoint != null) {
			currentPoint.onDestroy();
		}

		// 释放POI云搜索客户端
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		// 释放地址联想词搜索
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

	// --------------- POI云检索监听 ------------------//
	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		LoadingDailog.hideLoading();
		// A failed lookup gets a not-found toast; a successful one shows name and address, e.g.
		// "X: Y".
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ShjfDxActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ShjfDxActivity.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		LoadingDailog.hideLoading();
		// A null result or RESULT_NOT_FOUND ends here; the loading dialog was already hidden above
		// for every outcome.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(ShjfDxActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The static list is replaced before the list screen starts, so that screen sees this
			// search's hits; activityFlag "2" is passed to it alongside title and keyword.
			poiinfolist = result.getAllPoi();
			
			Intent intent = new Intent(ShjfDxActivity.this, ZbfwPoiInfoActivity.class);
			intent.putExtra("activityFlag", "2");
			intent.putExtra("title", title);
			intent.putExtra("keyword", keyword);
			startActivity(intent);

		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Joins the suggested cities, each followed by a comma: cities A and B give
			// "在A,B,找到结果".
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(ShjfDxActivity.this, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code qualifies; a cancelled child returns another result code and shows
		// nothing.
		if (resultCode == RESULT_OK) {
			showCrouton("尊敬的用户，您的信息提交已提交成功，客户经理将火速为您处理，请保持联系方式畅通。");
		}
	}
}
