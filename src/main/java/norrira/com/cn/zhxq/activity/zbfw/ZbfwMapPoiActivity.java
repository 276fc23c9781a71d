/*
 * Shows a map with one marker per entry of ZbfwPoiInfoActivity.poiinfolist, centred on
 * LocationCurrentPoint, with a panel holding the details of one place. onCreate builds the views,
 * the map and the search objects, draws the markers and asks for the details of the first list
 * entry. Tapping a marker asks for the details of the entry whose list index equals that marker's
 * z-index. Each request hides the panel and shows the loading view, and onGetPoiDetailResult,
 * called back by PoiSearch, undoes that and fills in the name, price, phone state and a five-star
 * rating. The phone number from the last successful result is the one the dial button uses.
 */
package norrira.com.cn.zhxq.activity.zbfw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.CustomClipLoading;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

/**
 *	poi地图显示类 
 **/
public class ZbfwMapPoiActivity extends ActivityFrame implements
OnGetPoiSearchResultListener, OnGetSuggestionResultListener { 
	
	/**
	 * The map inside this view is fetched in initMap, and the view gets the activity's pause,
	 * resume and destroy calls forwarded to it.
	 */
	private MapView mMapView;// 地图UI
	/**
	 * Each star position has a full, an empty and a half image; for every rounded rating,
	 * onGetPoiDetailResult leaves exactly one of the three visible at each position.
	 */
	private ImageView iv_full1,iv_empty1,iv_half_full1;
	private ImageView iv_full2,iv_empty2,iv_half_full2;
	private ImageView iv_full3,iv_empty3,iv_half_full3;
	private ImageView iv_full4,iv_empty4,iv_half_full4;
	private ImageView iv_full5,iv_empty5,iv_half_full5;
	/**
	 * Only one of this pair is shown, depending on whether the last detail result had a phone
	 * number.
	 */
	private ImageView iv_telephone,iv_no_telephone;//电话icon
	private BaiduMap mBaiduMap;// 地图方法类
	/**
	 * Created in initMap with this activity as its listener, so detail results arrive in
	 * onGetPoiDetailResult.
	 */
	private PoiSearch mPoiSearch = null;// poi方法类
	private SuggestionSearch mSuggestionSearch = null;// 检索类
	private TextView tv_name,tv_distance,tv_price;//poi名称、距离、人均
	private LinearLayout ll_right_operation;// 退出
	private LinearLayout ll_telephone,ll_route,ll_loading,ll_detail;
	private CustomClipLoading clip_loading;//加载控件
	/**
	 * Written by each successful detail result and read when the dial button is clicked.
	 */
	private String currentPoiTelephone = "";//poi联系方式
	private String keyword = "";// 接收关键字
	/**
	 * Holds the detail page address from the last successful result.
	 */
	String detailurl = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// The layout must be attached before initView's findViewById calls can find its views.
		AppendMainBody(R.layout.zhxq_zbfw_map); 
		AppendTitleBody2(); 
		// receiveIntentData only sets the title and keyword, so it can run first.
		receiveIntentData();
		initView();
		// initMap must come before initOverlay, initListener and initPoiDetail, which all use
		// mBaiduMap or mPoiSearch.
		initMap();
		initOverlay();
		// Needs the views from initView and the map and search objects from initMap.
		initListener();
		// Runs last because it uses ll_detail, ll_loading and the registered mPoiSearch.
		initPoiDetail();//加载第一个poi地址
	}

	/**
	 * 接收关键字
	 */
	private void receiveIntentData() {
		// The title changes only when the extra is present; otherwise keyword keeps its empty
		// default.
		if (getIntent().getStringExtra("keyword") != null) {
			keyword = getIntent().getStringExtra("keyword");
			SetTopBarTitle(keyword);
		}
	}


	/**
	 * 初始化地图控制类
	 */
	private void initMap() {
		
		mMapView = (MapView)findViewById(R.id.bmapView); 
		mBaiduMap = mMapView.getMap();
		
		//放大地图级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		// Zoom level 14 is set once here, before any markers are drawn or the map is recentred.
		mBaiduMap.setMapStatus(msu);
		
		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		// Registering this activity routes detail results to onGetPoiDetailResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		
		mSuggestionSearch = SuggestionSearch.newInstance();
		// Only detail searches are started in this class, so onGetSuggestionResult receives
		// nothing to handle.
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
	      
	}

	/**
	 * 区域覆盖物显示（poi坐标数据信息）
	 */
	public void initOverlay() {
		
		// Existing overlays are cleared before re-adding so that every marker's z-index matches a
		// current list position.
		System.out.println("poi数--------->"+ZbfwPoiInfoActivity.poiinfolist.size());
		//清除地图覆盖物
		mBaiduMap.clear();
		
		// add marker overlay
		for(int i=0;i<ZbfwPoiInfoActivity.poiinfolist.size();i++){
			
			
			// zIndex(i) records the list position on the marker; the marker click handler reads
			// getZIndex back as an index into the same list. For example, the third entry gets
			// z-index 2, and tapping it looks up get(2).uid, so the list must keep its order
			// between drawing and tapping.
			mBaiduMap.addOverlay(new MarkerOptions()
			.position(ZbfwPoiInfoActivity.poiinfolist.get(i).location)
			.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.icon_gcoding))
			 .zIndex(i));
		}
		
		// Recentres the map on LocationCurrentPoint with an animation, not on the markers.
		MapStatusUpdate u = MapStatusUpdateFactory
				 .newLatLng (new LatLng (LocationCurrentPoint.latitude, LocationCurrentPoint.longitude )); 
		 mBaiduMap.animateMapStatus( u );
		
	}
	
	/**
	 * 检索显示poi详情（第一个点为例进行加载）
	 */
	private void initPoiDetail() {
		
		// The panel is hidden and the loading view shown before the asynchronous request;
		// onGetPoiDetailResult reverses both.
		ll_detail.setVisibility(View.GONE);
		ll_loading.setVisibility(View.VISIBLE);
		// Assumes the list has at least one entry, since it reads the uid at position 0.
		mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                .poiUid(ZbfwPoiInfoActivity.poiinfolist.get(0).uid));
	 }
	
	/**
	 * 初始化ui控件
	 */
	private void initView() {
		
		// Every id below must exist in the attached layout, because the fields are used later
		// without null checks.
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		clip_loading = (CustomClipLoading) findViewById(R.id.clip_loading);
		ll_detail= (LinearLayout) findViewById(R.id.ll_detail);
		tv_name= (TextView) findViewById(R.id.tv_name);
		tv_distance= (TextView) findViewById(R.id.tv_distance);
		tv_price= (TextView) findViewById(R.id.tv_price);
		iv_full1= (ImageView) findViewById(R.id.iv_full1);
		iv_empty1= (ImageView) findViewById(R.id.iv_empty1);
		iv_half_full1= (ImageView) findViewById(R.id.iv_half_full1);
		iv_full2= (ImageView) findViewById(R.id.iv_full2);
		iv_empty2= (ImageView) findViewById(R.id.iv_empty2);
		iv_half_full2= (ImageView) findViewById(R.id.iv_half_full2);
		iv_full3= (ImageView) findViewById(R.id.iv_full3);
		iv_empty3= (ImageView) findViewById(R.id.iv_empty3);
		iv_half_full3= (ImageView) findViewById(R.id.iv_half_full3);
		iv_full4= (ImageView) findViewById(R.id.iv_full4);
		iv_empty4= (ImageView) findViewById(R.id.iv_empty4);
		iv_half_full4= (ImageView) findViewById(R.id.iv_half_full4);
		iv_full5= (ImageView) findViewById(R.id.iv_full5);
		iv_empty5= (ImageView) findViewById(R.id.iv_empty5);
		iv_half_full5= (ImageView) findViewById(R.id.iv_half_full5);
		iv_telephone= (ImageView) findViewById(R.id.iv_telephone);
		iv_no_telephone= (ImageView) findViewById(R.id.iv_no_telephone);
		ll_route= (LinearLayout) findViewById(R.id.ll_route);//跳转到路线规划
		ll_telephone= (LinearLayout) findViewById(R.id.ll_telephone);//拨打电话
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
        //添加覆盖物的点击监听  
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {  
            // Returning true tells the map that the tap has been handled.
            public boolean onMarkerClick(Marker marker) { 
            	//加载poi详情
            	System.out.println("marker.getZIndex()-------->"+marker.getZIndex());
            	
            	// Same hide-and-load step as initPoiDetail, so that a stale panel is not shown
            	// while the new request runs.
            	ll_detail.setVisibility(View.GONE);
        		ll_loading.setVisibility(View.VISIBLE);
            	//根据覆盖物的index检索poi信息
        		mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                        .poiUid(ZbfwPoiInfoActivity.poiinfolist.get(marker.getZIndex()).uid));
            	
                return true;  
            }  
        });
		
		ll_route.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		ll_telephone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//呼转电话
				
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + currentPoiTelephone));

				startActivity(intent);
			}
		});
		
		//返回按钮
		ll_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous one.
				finish();
			}
		});
	}

	

	@Override
	protected void onPause() {
		// The MapView must be told about pause and resume so that it can stop and restart its
		// rendering with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the map's resources before the activity itself is destroyed.
		mMapView.onDestroy(); 
		super.onDestroy();
	}

	/**
	 * Required by OnGetPoiSearchResultListener; this class starts no keyword searches, so no
	 * result arrives here.
	 */
	@Override
	public void onGetPoiResult(PoiResult arg0) {
		
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {
		
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
		// Loading is stopped and hidden whether or not the search succeeded.
		clip_loading.stop();
		ll_loading.setVisibility(View.GONE);
		//评分包括：环境评分、设施评分、卫生评分、总体评分、服务评分、口味评分
		System.out.println("环境---->"+result.getEnvironmentRating()+"---"+result.getFacilityRating()+"-----"+result.getHygieneRating()+"---"
		+result.getOverallRating()+"---"+result.getServiceRating()+"----"+result.getTasteRating());
		
		// The panel is shown before the error check, so on an error it keeps the values of the
		// previous successful result, or the layout's defaults.
		ll_detail.setVisibility(View.VISIBLE);
        // On error only a toast appears, and currentPoiTelephone and the stars keep their earlier
        // state.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(ZbfwMapPoiActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
        	//result.getDetailUrl()：获取返回的html介绍页面（详情）
        	
        	System.out.println("detailurl-------->"+result.getDetailUrl());
        	// Stored for later use; nothing in this class reads it.
        	detailurl = result.getDetailUrl();
        	
        	tv_name.setText(result.getName());
        	// The price is joined after the yuan sign exactly as returned, with no formatting.
        	tv_price.setText("￥"+result.getPrice());
        	//有联系方式
        	currentPoiTelephone = result.getTelephone();
        	// A null or empty number both count as having no phone, which disables the dial button
        	// so that it cannot open the dialer with no number.
        	if(currentPoiTelephone!=null&&!currentPoiTelephone.equals("")){
        		iv_telephone.setVisibility(View.VISIBLE);
    			iv_no_telephone.setVisibility(View.GONE);
    			ll_telephone.setEnabled(true);
        	}else{
        		//无联系信息
        		iv_telephone.setVisibility(View.GONE);
    			iv_no_telephone.setVisibility(View.VISIBLE);
    			ll_telephone.setEnabled(false);
        	}
        	
        	//评分
        	float overallRating = Math.round(result.getOverallRating()*2)/2f;
        	// The overall score is rounded to the nearest half: it is doubled, rounded to an int,
        	// then halved. For example, 3.7 becomes 7.4, then 7, then 3.5, and 3.8 becomes 7.6,
        	// then 8, then 4.0. Halves are exact in float, so the == comparisons are reliable.
        	if(overallRating==(float)0.5){
        		
        		// 0.5: a half star in position one and empty stars in positions two to five.
        		iv_full1.setVisibility(View.GONE);
        		iv_full2.setVisibility(View.GONE);
        		iv_full3.setVisibility(View.GONE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.VISIBLE);
        		iv_empty3.setVisibility(View.VISIBLE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.VISIBLE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)1.0){
        		
        		// 1.0: one full star, with positions two to five empty.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.GONE);
        		iv_full3.setVisibility(View.GONE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.VISIBLE);
        		iv_empty3.setVisibility(View.VISIBLE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)1.5){
        		
        		// 1.5: a full first star, a half second star and empty stars in positions three to
        		// five.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.GONE);
        		iv_full3.setVisibility(View.GONE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.VISIBLE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.VISIBLE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)2.0){
        		
        		// 2.0: two full stars, with positions three to five empty.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.GONE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.VISIBLE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)2.5){
        		
        		// 2.5: two full stars, a half third star and two empty stars.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.GONE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.GONE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.VISIBLE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)3.0){
        		
        		// 3.0: three full stars and two empty stars.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.VISIBLE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.GONE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)3.5){
        		
        		// 3.5: three full stars, a half fourth star and an empty fifth star.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.VISIBLE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.GONE);
        		iv_empty4.setVisibility(View.GONE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.VISIBLE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)4.0){
        		
        		// 4.0: four full stars and an empty fifth star.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.VISIBLE);
        		iv_full4.setVisibility(View.VISIBLE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.GONE);
        		iv_empty4.setVisibility(View.GONE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else if(overallRating==(float)4.5){
        		
        		// 4.5: four full stars and a half fifth star, with every empty image hidden.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.VISIBLE);
        		iv_full4.setVisibility(View.VISIBLE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.GONE);
        		iv_empty4.setVisibility(View.GONE);
        		iv_empty5.setVisibility(View.GONE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.VISIBLE);
        		
        	}else if(overallRating==(float)5.0){

        		// 5.0: all five full stars, from any score between 4.75 and just under 5.25.
        		iv_full1.setVisibility(View.VISIBLE);
        		iv_full2.setVisibility(View.VISIBLE);
        		iv_full3.setVisibility(View.VISIBLE);
        		iv_full4.setVisibility(View.VISIBLE);
        		iv_full5.setVisibility(View.VISIBLE);
        		iv_empty1.setVisibility(View.GONE);
        		iv_empty2.setVisibility(View.GONE);
        		iv_empty3.setVisibility(View.GONE);
        		iv_empty4.setVisibility(View.GONE);
        		iv_empty5.setVisibility(View.GONE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}else{
        		
        		// Every other rounded value falls through to five empty stars. This covers 0 (a
        		// score below 0.25 rounds to 0), negative scores and scores that round above 5,
        		// such as 5.3, which becomes 10.6, then 11, then 5.5.
        		iv_full1.setVisibility(View.GONE);
        		iv_full2.setVisibility(View.GONE);
        		iv_full3.setVisibility(View.GONE);
        		iv_full4.setVisibility(View.GONE);
        		iv_full5.setVisibility(View.GONE);
        		iv_empty1.setVisibility(View.VISIBLE);
        		iv_empty2.setVisibility(View.VISIBLE);
        		iv_empty3.setVisibility(View.VISIBLE);
        		iv_empty4.setVisibility(View.VISIBLE);
        		iv_empty5.setVisibility(View.VISIBLE);
        		iv_half_full1.setVisibility(View.GONE);
        		iv_half_full2.setVisibility(View.GONE);
        		iv_half_full3.setVisibility(View.GONE);
        		iv_half_full4.setVisibility(View.GONE);
        		iv_half_full5.setVisibility(View.GONE);
        		
        	}
        
        }
	}

 
}
