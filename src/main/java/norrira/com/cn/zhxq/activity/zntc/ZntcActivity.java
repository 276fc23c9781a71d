/*
 * Shows parking lots as coloured markers on a map and lets the user open details for them. On
 * create it builds the layout, takes an optional lot list from the launching Intent, prepares the
 * map and a location client, and posts a request for lots of type "2" around the last known
 * coordinates. A successful reply replaces tccinfo, attaches the location and map listeners,
 * redraws the markers, and opens and centres an info window on the first lot. A draggable floating
 * image opens a settings screen when it is tapped without being moved, and its last position is
 * kept in FlowConsts for later instances. Every return from a started screen shows the image again
 * and reloads the list.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.bean.ZntcListResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能停车Activity
 */

public class ZntcActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor mCurrentMarker;
	private LocationCurrentPoint mLocClient;
	private LocationCurrentPoint currentPoint;
	/**
	 * Reassigned each time an info window is built, so it always belongs to the window shown most
	 * recently.
	 */
	InfoWindow.OnInfoWindowClickListener listener;
	private ImageView iv_p,iv_ss;//p位置、搜索
	private LinearLayout ll_right_operation;
	private static String mobile="";
	private ZntcListResult result;
	/**
	 * Passed for both the city-selection and the login screen, and onActivityResult treats a
	 * result with this code as a successful community binding.
	 */
	private final int REGISTER_CODE = 3;
	/**
	 * The list that is drawn; each marker's zIndex is its position in this list, and onMarkerClick
	 * reads it back as an index.
	 */
	private List<ZntcInfoResult> tccinfo = new ArrayList<ZntcInfoResult>();
	/**
	 * Holds a copy of the Intent list and is not replaced by the network reply, so the location
	 * callback keeps centring on the first lot that was passed in.
	 */
	private List<ZntcInfoResult> searchtccinfo = new ArrayList<ZntcInfoResult>();
	/**
	 * A second marker placed at the position of entry 0, used to anchor the first info window and
	 * the centring after a load.
	 */
	private Marker mark_wdwz;
	private TextView tx_dangqianadd;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set to true at the start of every touch event and set to false only when a touch ends with
	 * the image's bounds unchanged, which marks it as a tap.
	 */
	private boolean bool = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_zntc);
		
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zntc));

		receiveIntentData();
		
		initMap();
		
		// Must run before Drag, which uses iv_p found here.
		initView();
		
		mobile = SharepreferenceUtil.getDate(this, "phonenum", "zhxq");
		
		getTccInfo("2");
		
		Drag();
	}
	
	private void receiveIntentData() {
		if(getIntent().getSerializableExtra("tccinfo")!=null){
			// Unchecked cast; the extra is expected to be a serialized List of ZntcInfoResult.
			tccinfo = (List<ZntcInfoResult>) getIntent().getSerializableExtra("tccinfo");
			//传入的tccinfo不为空时，先将数据复制给searchtccinfo
			for(int i=0;i<tccinfo.size();i++){
				// Copies element by element, so searchtccinfo keeps this data even after tccinfo
				// is reassigned by a fetch.
				searchtccinfo.add(tccinfo.get(i));
			}
			System.out.println("tccinfo----->"+tccinfo.size());
		}
	}
	
	
	private void Drag(){
		iv_p.setVisibility(View.VISIBLE);
		//屏幕高+屏幕宽
		WindowManager wm = getWindowManager();
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_p.getLayoutParams();
		System.err.println("------"+FlowConsts.lastx+"   "+FlowConsts.lasty);
		// A zero in either coordinate counts as no saved position, so the image starts with its
		// top-left corner at the screen centre, e.g. 540 and 960 on a 1080x1920 display.
		if(FlowConsts.lastx==0||FlowConsts.lasty==0){
			FlowConsts.lastx = screenWidth/2; 
			FlowConsts.lasty = screenHeight/2;
		}
		params.leftMargin = FlowConsts.lastx;
		params.topMargin = FlowConsts.lasty;
		iv_p.setLayoutParams(params);
		
		
		iv_p.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// onTouch returns false, so this click still arrives after ACTION_UP has
						// set the flag; a drag leaves it true and the click is ignored.
						if(bool != true){
							iv_p.setVisibility(View.GONE);
							Intent intent = new Intent(ZntcActivity.this,TccSetActivity.class);
							// The image is hidden while the settings screen is open, and
							// onActivityResult makes it visible again.
							startActivityForResult(intent, 1);
						}
					}
				});
		iv_p.setOnTouchListener(new View.OnTouchListener() {

			int startX;
			int startY;
			int left=0,right=0,top=0,bottom=0;
			int newleft=0,newright=0,newtop=0,newbottom=0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				bool = true;
				switch (event.getAction()) {//得到动作
				case MotionEvent.ACTION_DOWN:
					// 记录手指刚开始点击的位置
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					left = iv_p.getLeft();
					right = iv_p.getRight();
					top = iv_p.getTop();
					bottom = iv_p.getBottom();
					
					break;
				case MotionEvent.ACTION_MOVE:
					// 获取当前手指所在位置
					int newX = (int) event.getRawX();
					int newY = (int) event.getRawY();
					// 计算偏移量
					int dx = newX - startX;
					int dy = newY - startY;
					// 得到左上右下
					int l = iv_p.getLeft();
					int r = iv_p.getRight();
					int t = iv_p.getTop();
					int b = iv_p.getBottom();
					int newt = t + dy;
					int newb = b + dy;
					int newl = l + dx;
					int newr = r + dx;
					// 判断时候越界
					if (newl >= 0 && newt >= 0 && newr <= screenWidth && newb <= screenHeight) {
						iv_p.layout(newl, newt, newr, newb);
						startX = (int) event.getRawX();
						startY = (int) event.getRawY();
					}
					break;
				case MotionEvent.ACTION_UP:
					newleft = iv_p.getLeft();
					newright = iv_p.getRight();
					newtop = iv_p.getTop();
					newbottom = iv_p.getBottom();
					//记录最后图片的位置
					FlowConsts.lastx = newleft;
					FlowConsts.lasty = newtop;
					//位置未变化则视为点击
					if(left==newleft&&right ==newright&&top ==newtop &&bottom ==newbottom ){
						bool = false;
					}
					break;
				}
				return false;
			}

		});
	}
	
	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);

		mBaiduMap = mMapView.getMap();
		// Fixed zoom level for the whole screen.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);// 地图比例尺
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(false);
		
		// Only created here; its callback is attached in initListener after the first successful
		// load.
		mLocClient = new LocationCurrentPoint(this);
		mLocClient.initParam();
		
	}

	public void initOverlay() {
		// Removes the markers of any earlier load before drawing again.
		mBaiduMap.clear();//清空地图上所有覆盖物
		if(tccinfo!=null&&tccinfo.size()>0){
			for (int i = 0; i < tccinfo.size(); i++) {
				// Colour rule: a total of 0 gives blue, total minus space equal to 0 gives red,
				// anything else gives green. Example: total 50 with space 50 is red, total 50 with
				// space 10 is green.
				if(tccinfo.get(i).getTotalNum()!=0){
					if(tccinfo.get(i).getTotalNum()-tccinfo.get(i).getSpaceNum()==0){
						// A lat or lng string that is not a number throws here; when called from
						// onSuccess the empty catch stops the drawing with no message.
						LatLng latLng = new LatLng(Double.parseDouble(tccinfo.get(i).getLat()), Double.parseDouble(tccinfo.get(i).getLng()));
						mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.clgl_map_red)).zIndex(i));
						if(i==0){
							// Entry 0 gets a second identical marker, whose handle is stored for
							// the info window and centring.
							mark_wdwz = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.clgl_map_red)).zIndex(i));
						}
						}else{
							LatLng latLng = new LatLng(Double.parseDouble(tccinfo.get(i).getLat()), Double.parseDouble(tccinfo.get(i).getLng()));
							mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.clgl_map_lv)).zIndex(i));
							if(i==0){
								mark_wdwz = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.clgl_map_lv)).zIndex(i));
							}
						}
				}else{
					LatLng latLng = new LatLng(Double.parseDouble(tccinfo.get(i).getLat()), Double.parseDouble(tccinfo.get(i).getLng()));
					mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.clgl_map_blue)).zIndex(i));
					if(i==0){
						mark_wdwz = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.clgl_map_blue)).zIndex(i));
					}
				}
			}
		}
	}

	 //将地图中心移动到指定位置
    private void initCenter(LatLng latLng) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Needs a non-empty tccinfo and a set mark_wdwz; the caller checks only the list size. Unlike
     * the marker click, it shows the raw counts even when the total is 0.
     */
    public void initInfoWindow() {
		final LatLng latLng;
		View view = LayoutInflater.from(this).inflate(R.layout.zhxq_zntc_map_popup, null);
		TextView tv_tcc_name = (TextView) view.findViewById(R.id.tv_tcc_name);
		TextView tv_totalnum = (TextView) view.findViewById(R.id.tv_totalnum);
		TextView tv_emptynum = (TextView) view.findViewById(R.id.tv_emptynum);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
		
		tv_tcc_name.setText(tccinfo.get(0).getParkName());
		tv_totalnum.setText(tccinfo.get(0).getTotalNum()+"");
		tv_emptynum.setText(tccinfo.get(0).getSpaceNum()+"");
		tv_price.setText(tccinfo.get(0).getPayRole());
		latLng = mark_wdwz.getPosition();
		listener = new InfoWindow.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick() {
				mBaiduMap.hideInfoWindow();
				Intent intent = new Intent(ZntcActivity.this,TccInfoActivity.class);
				// Opens the detail screen for entry 0 only.
				intent.putExtra("zntcInfoResult", (Serializable)tccinfo.get(0));
				startActivity(intent);
			}
		};
		// The popup is drawn 47 pixels above the marker position.
		InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, listener);
		mBaiduMap.showInfoWindow(infoWindow);
	}
   

  	private void initView() {
  		iv_p = (ImageView) findViewById(R.id.iv_p);
  		iv_ss = (ImageView) findViewById(R.id.iv_ss);
  		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
  		tx_dangqianadd = (TextView) findViewById(R.id.tx_dangqianadd);
  		// Shows the static city and address left by the latest location fix, which may still be
  		// empty before any fix.
  		tx_dangqianadd.setText("您当前位置："+LocationCurrentPoint.city+" "+LocationCurrentPoint.address);
  		iv_ss.setOnClickListener(new View.OnClickListener() {
  			 @Override
               public void onClick(View arg0) {
              	locationCurrentPoint();  
            	// Shows the current values at once; the callback set in locationCurrentPoint
            	// updates the text again when a new fix arrives.
            	tx_dangqianadd.setText("您当前位置："+LocationCurrentPoint.city+" "+LocationCurrentPoint.address);
 			}
		});
 	}

	/**
	 * Runs on every successful load, so each call replaces the location, marker and map listeners.
	 */
	private void initListener() {
		//当前地点实时定位
		mLocClient.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
			@Override
			public void refresh() {
				LatLng ll;
				// Inside the named city, the map centres on the first passed-in lot if there is
				// one, otherwise on the fix itself; any other city or no city uses a fixed
				// fallback point.
				if (LocationCurrentPoint.city != null && LocationCurrentPoint.city.contains("长沙市")) {
					if(searchtccinfo.size()>0){
						ll = new LatLng(Double.parseDouble(searchtccinfo.get(0).getLat()),Double.parseDouble(searchtccinfo.get(0).getLng()));
					}else{
						ll = new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude);
					}
					mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.zhxq_zntc_cur_poi_icon);
					mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
					initCenter(ll);
				} else {//不在长沙市时使用默认位置
					ll = new LatLng(28.202016,112.982962);
					mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.zhxq_zntc_cur_poi_icon);
					mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
					initCenter(ll);
				}
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			 
					@Override
					public boolean onMarkerClick(Marker marker) {
						final LatLng latLng;
						InfoWindow infoWindow;
						View view = LayoutInflater.from(ZntcActivity.this).inflate(R.layout.zhxq_zntc_map_popup, null);
						TextView tv_tcc_name = (TextView) view.findViewById(R.id.tv_tcc_name);
						TextView tv_totalnum = (TextView) view.findViewById(R.id.tv_totalnum);
						TextView tv_emptynum = (TextView) view.findViewById(R.id.tv_emptynum);
						TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
						// zIndex indexes tccinfo, so it is valid only while tccinfo is still the
						// list that was drawn.
						tv_tcc_name.setText(tccinfo.get(marker.getZIndex()).getParkName());
						// A total of 0 means the lot has no counts, so both fields show "-".
						if(tccinfo.get(marker.getZIndex()).getTotalNum()!=0){
							tv_totalnum.setText(tccinfo.get(marker.getZIndex()).getTotalNum()+"");
							tv_emptynum.setText(tccinfo.get(marker.getZIndex()).getSpaceNum()+"");
						}else{
							tv_totalnum.setText("-");
							tv_emptynum.setText("-");
						}
						
						tv_price.setText(tccinfo.get(marker.getZIndex()).getPayRole());
						latLng = marker.getPosition();
						listener = new InfoWindow.OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick() {
								mBaiduMap.hideInfoWindow();
							}
						};
						infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, listener);
						mBaiduMap.showInfoWindow(infoWindow);
						initCenter(latLng);
						// Returning true consumes the click.
						return true;
					}
					});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// Tapping empty map closes any open popup.
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	
	private void locationCurrentPoint(){
		// Each tap creates a new client and replaces the field, and onDestroy releases the one
		// stored here.
		currentPoint = new LocationCurrentPoint(this);
		currentPoint.initParam();
		currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
			
			@Override
			public void refresh() {
				tx_dangqianadd.setText("您当前位置："+LocationCurrentPoint.city+" "+LocationCurrentPoint.address);
			}
		});
	}
	
	@Override
	protected void onPause() {
		// The map view is forwarded the activity's lifecycle calls.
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
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		
		if(mLocClient!=null){
			mLocClient.onDestroy();
		}
		
		if(currentPoint!=null){
			currentPoint.onDestroy();
		}
		super.onDestroy();
	}

	 /** 获取停车场信息
		 * @param type 停车场类型
		 */
		private void getTccInfo(final String type) {
			// The coordinates come from the static fields of the latest fix, so a request made
			// before any fix sends their default values.
			HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_park_listinfo.flow",//地址
					                           HttpHelper.initParams(ZntcActivity.this, new String[][] { 
													{ "lat",  LocationCurrentPoint.latitude+""},
													{ "lng",  LocationCurrentPoint.longitude+""},
													{ "parkType", type},
											   }),                         //参数
					                           NorriRaAjaxHttp.HttpWayMode.POST, //请求方式
					                          new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
												@Override
												public void onStart() {
													super.onStart();
													// Shown for the whole request; both the failure and
													// the success path hide it.
													LoadingDailog.showLoading(ZntcActivity.this, "加载中...");//加载框的提示信息
												}
												@Override
												public void onFailure(Throwable t, String strMsg) {
													super.onFailure(t, strMsg);
													LoadingDailog.hideLoading();
												}
												@Override
												public void onSuccess(NorriRaAjaxResult t) {
													LoadingDailog.hideLoading();
													try {
														result = t.read(ZntcListResult.class, NorriRaAjaxResult.ParseType.GSON);
														// Only the state "Y" counts as success; any other
														// state shows the server message and keeps the old
														// markers.
														if (!"Y".equals(result.getState())){
					        								showCrouton(result.getMsg());
					        							} else {
					        								// May be null; initOverlay and the size check below
					        								// both allow for that.
					        								tccinfo = result.getParkList();
					        								initListener();
					        								initOverlay();
					        								if(tccinfo!=null&&tccinfo.size()>0){
					        									initInfoWindow();
					        								}
					        								// Centres on the first lot once markers exist.
					        								if(mark_wdwz!=null){
					        									initCenter(mark_wdwz.getPosition());
					        								}
					        							}
					        						} catch (Exception e) {}
												}
											});
			}
	
	
	/**	 
	 * 选项点击事件
	 */
	@Override
	public void onClick(int whichButton) {
		 // Option 2 opens city selection and option 3 opens login, both with request code 3.
		 if(whichButton == 2){//选择小区
			 OpenActivityForResult(SelectCityActivity.class, REGISTER_CODE);
		 }else if(whichButton == 3){// 登录
			 OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		 }
	}
	/**
	 *从其他界面调用得到返回值 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning screen, undoing the hide done before TccSetActivity opens.
		iv_p.setVisibility(View.VISIBLE);
		if (resultCode == RESULT_OK) {
		  // A successful result for code 2 closes this screen and passes RESULT_OK on to the
		  // caller.
		  if (requestCode == 2) {
              setResult(RESULT_OK);
              finish();
          } else if (requestCode == 3) {//绑定小区成功
              showCrouton("绑定小区成功！");
              //设置别名。
              setTag();
          }
		}
		LoadingDailog.showLoading(this, "加载中...");
		// The list is reloaded after every return, whatever the result was.
		getTccInfo("2");
	}

	/**
     * 设置别名
     */
    private void setTag() {
        String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
        SharepreferenceUtil.getDate(this, "gid", "zhxq");
        // The remembered account is used as the push tag.
        String tag = account;
        // When the stored tag differs from the account, the old tags are removed from the push
        // service before the new one is saved.
        if (!ContextUtil.getTag(this).equalsIgnoreCase(tag))
            delTag();
        ContextUtil.saveTag(this, tag);//保存标示
        List<String> tags = ContextUtil.getTags(this);
        // Registers all stored tags with the push service, and only when there is at least one.
        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
            PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
        }
    }

    /**
     * 删除别名
     */
    private void delTag() {
        List<String> tags = ContextUtil.getTags(this);
        // Removes the stored tags from the push service only when the list is not empty.
        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
            PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
        }
    }
}
