/*
 * Shows one tracked person on a map and can switch to a view of their movement history. The person
 * comes from the "paxb" intent extra. It starts with a marker at their current position and an
 * info window; a button toggles the device location layer. Two buttons open a settings screen and
 * a track screen for a result. A track result draws the route, fills a list and switches the
 * bottom panels. The list panel (content) slides up and down by drag or arrow tap, moved by
 * changing its topMargin between bottomEdge and topEdge, and isMenuVisible records which edge it
 * last settled on. Measured sizes only exist after layout, so initValues runs from a layout
 * listener.
 */
package norrira.com.cn.zhxq.activity.paxb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.adapter.PaxbRoateAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.bean.PaxbDateInfo;
import norrira.com.cn.zhxq.bean.PaxbHistoryInfo;
import norrira.com.cn.zhxq.bean.PaxbHistoryInfoResult;
import norrira.com.cn.zhxq.bean.XfzsInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.slidingdrawer.OnDrawerCloseListener;
import norrira.com.cn.zhxq.widget.slidingdrawer.OnDrawerOpenListener;
import norrira.com.cn.zhxq.widget.slidingdrawer.OnDrawerScrollListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Also acts as the touch listener for the sliding panel. The drawer and search callbacks it
 * implements do nothing.
 */
public class PaxbMapActivity extends ActivityFrame implements OnDrawerScrollListener, OnDrawerOpenListener, OnDrawerCloseListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnTouchListener {
	/**
	 * 百度地图
	 */
	private MapView mMapView;
	/**
	 * Fetched from mMapView in initMap and again in initData. All overlays, the info window and
	 * the location layer go through it.
	 */
	private BaiduMap mBaiduMap;
	private SuggestionSearch mSuggestionSearch = null;
	/**
	 * Marker for the person's current position, set by initOverlay. It stays null if the extra
	 * carried no current-position info. The wdwz toggle and the settings result pan to its
	 * position.
	 */
	private Marker mark_wdwz;
	/**
	 * 定位相关
	 * 
	 */
	private LocationClient mLocClient;
	/**
	 * Receives a fix from mLocClient about every 1000 ms (the scan span set in initMap).
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	/**
	 * Only the first fix may recenter the map, and only if isVisible is already true then.
	 */
	private boolean isFirstLoc = true;// 是否首次定位

	/**
	 * Compared against getScrollVelocity, which is in pixels per second.
	 */
	public static final int SNAP_VELOCITY = 200;
	/**
	 * Height available to the panels: display height minus mainll and the status bar top, set by
	 * initValues.
	 */
	private int screenHeight;
	/**
	 * Most negative topMargin, used when the panel is pulled fully up (menu shown). topEdge 0 is
	 * the resting position.
	 */
	private int bottomEdge;
	private int topEdge = 0;
	/**
	 * Raw screen y of the touch down point. yMove and yUp are also raw, so drag distances are
	 * independent of the panel's own offset.
	 */
	private float yDown;
	private float yMove;
	private float yUp;
	private View content;
	private View menu;
	private LayoutParams contentParams;
	/**
	 * Starts at 240 and is replaced by bot2ll's measured height in initValues and in the bot2ll
	 * layout listener.
	 */
	private int menuPadding = 240;
	private VelocityTracker mVelocityTracker;

	private LinearLayout mainll;
	private ImageView topiv;
	private LinearLayout droptopll;
	private JazzyListView listview;
	private ImageView leftiv;
	private ImageView rightiv;
	private TextView startpositv;
	private TextView endpositv;
	private TextView timetv;
	private PaxbRoateAdapter adapter;
	private LinearLayout bot1ll;
	private RelativeLayout bot2ll;
	/**
	 * Set when the day arrows reload a track. The bot2ll layout listener then reopens the menu
	 * once and clears it.
	 */
	private boolean isChange;
	/**
	 * Index into paxbDateInfos. leftiv raises it and rightiv lowers it, each within 0 and size -
	 * 1.
	 */
	private int position;
	private ArrayList<XfzsInfo> xfzsInfos;
	private ArrayList<PaxbDateInfo> paxbDateInfos;
	private ArrayList<PaxbHistoryInfo> paxbHistoryInfos;
	private BitmapDescriptor bdstart;// 开始点
	private BitmapDescriptor bdend;// 结束点
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private Paxb paxb;
	private LinearLayout ydgjll;
	/**
	 * Replaced by ll_wdwz's measured height. The content height is screenHeight minus this.
	 */
	private int menuInitPadding = 180;
	private LinearLayout ll_wdwz;
	/**
	 * True while the device location layer is shown and the map was last centered on the device.
	 */
	private boolean isVisible = false;
	/**
	 * Written only when a ScrollTask finishes: true after scrolling to bottomEdge, false after
	 * scrolling to topEdge.
	 */
	private boolean isMenuVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView binds the views, initMap needs mMapView, and initData needs
		// mBaiduMap plus the bound views.
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_paxb_map);
		AppendTitleBody4();
		SetTopBarTitle(getResources().getString(R.string.zhxq_paxb));
		initView();
		initMap();
		initData();
		initListener();
	}

	/**
	 * 计算高度
	 */
	private void initValues() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		screenHeight = wm.getDefaultDisplay().getHeight() - mainll.getHeight() - frame.top;
		content = findViewById(R.id.content);
		menu = findViewById(R.id.menu);
		contentParams = (LayoutParams) content.getLayoutParams();
		bottomEdge = -(screenHeight - menuPadding - droptopll.getMeasuredHeight());
		menuInitPadding = ll_wdwz.getMeasuredHeight();
		menuPadding = bot2ll.getMeasuredHeight();
		LogMgr.showLog("droptopll.getMeasuredHeight()==>" + droptopll.getMeasuredHeight());
		LogMgr.showLog("mainll.getMeasuredHeight()==>" + mainll.getMeasuredHeight());
		LogMgr.showLog("menuInitPadding==>" + menuInitPadding);
		content.getLayoutParams().height = screenHeight - menuInitPadding;
		menu.getLayoutParams().height = screenHeight;
	}

	/**
	 * Creates the start and end icons used by addCustomElementsDemo and recycled in onDestroy. It
	 * then builds the current-position view.
	 */
	private void initData() {
		bdstart = BitmapDescriptorFactory.fromResource(R.drawable.zhxq_paxb_start);
		bdend = BitmapDescriptorFactory.fromResource(R.drawable.zhxq_paxb_end);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 百度地图控制者
		mBaiduMap = mMapView.getMap();
		// Starts in current-position mode, with the track panels hidden until a track result
		// arrives.
		bot1ll.setVisibility(View.VISIBLE);
		bot2ll.setVisibility(View.GONE);
		droptopll.setVisibility(View.GONE);
		paxb = (Paxb) getIntent().getSerializableExtra("paxb");
		initOverlay();
		// 定位布局
		initLocation();
		// Pans only when initOverlay created a marker, i.e. the extra had current-position info.
		if (mark_wdwz != null) {
			initCenter(mark_wdwz.getPosition());
		}
		// The listener is never removed, so initValues and the touch listener setup run again on
		// every layout pass of the tree.
		ll_wdwz.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				initValues();
				content.setOnTouchListener(PaxbMapActivity.this);

			}
		});
		// Starts empty. Later tracks reach the list through adapter.setList.
		paxbHistoryInfos = new ArrayList<PaxbHistoryInfo>();
		listview.setTransitionEffect(14);
		adapter = new PaxbRoateAdapter(this, paxbHistoryInfos);
		listview.setAdapter(adapter);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mainll = (LinearLayout) findViewById(R.id.mainll);
		topiv = (ImageView) findViewById(R.id.topiv);
		droptopll = (LinearLayout) findViewById(R.id.droptopll);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		leftiv = (ImageView) findViewById(R.id.leftiv);
		rightiv = (ImageView) findViewById(R.id.rightiv);
		startpositv = (TextView) findViewById(R.id.startpositv);
		endpositv = (TextView) findViewById(R.id.endpositv);
		timetv = (TextView) findViewById(R.id.timetv);
		bot1ll = (LinearLayout) findViewById(R.id.bot1ll);
		bot2ll = (RelativeLayout) findViewById(R.id.bot2ll);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		ydgjll = (LinearLayout) findViewById(R.id.ydgjll);
		ll_wdwz = (LinearLayout) findViewById(R.id.ll_wdwz);
		tv_right_operation.setText("管理");
		listview = (JazzyListView) findViewById(R.id.listview);
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Fixes the zoom at 14. The location layer stays off until ll_wdwz turns it on, but the
		// client starts at once so that fixes are already flowing.
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll asks the SDK for fixes in the map's own coordinate system, so they need no
		// conversion, unlike the server points.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 显示Marker
	 */
	public void initOverlay() {
		mBaiduMap.clear();
		if (paxb != null && paxb.getPaxbNowInfo() != null) {
			System.out.println("la--->" + Double.parseDouble(paxb.getPaxbNowInfo().getXy1()) + "--lo--->" + Double.parseDouble(paxb.getPaxbNowInfo().getXy0()));
			LatLng latLng = new LatLng(Double.parseDouble(paxb.getPaxbNowInfo().getXy1()), Double.parseDouble(paxb.getPaxbNowInfo().getXy0()));
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(latLng);
			latLng = converter.convert();
			System.out.println("la--->" + latLng.latitude + "--lo--->" + latLng.longitude);
			// 构建Marker图标
			BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.zhxq_paxb_online);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions options = new MarkerOptions().position(latLng).icon(bd).zIndex(9).visible(true).perspective(true);
			// 在地图上添加Marker，并显示
			mark_wdwz = (Marker) mBaiduMap.addOverlay(options);

			initInfoWindow();
		}
	}

	OnInfoWindowClickListener listener;

	/**
	 * Uses paxb and mark_wdwz, so it must follow the marker creation in initOverlay.
	 */
	public void initInfoWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.zhxq_paxb_wdwz_window, null);
		final ImageView iv_tx = (ImageView) view.findViewById(R.id.iv_tx);
		TextView tv_nc = (TextView) view.findViewById(R.id.tv_nc);
		final TextView tv_detail_address = (TextView) view.findViewById(R.id.tv_detail_address);
		tv_nc.setText(paxb.getSname());
		// Addresses longer than 15 characters are split after the 15th. A 20-character address
		// becomes 15 characters, a line break, then 5.
		if (paxb.getPaxbNowInfo().getXy2() != null && paxb.getPaxbNowInfo().getXy2().length() > 15) {
			tv_detail_address.setText(paxb.getPaxbNowInfo().getXy2().substring(0, 15) + "\n" + paxb.getPaxbNowInfo().getXy2().substring(15));
		} else {
			tv_detail_address.setText(paxb.getPaxbNowInfo().getXy2());
		}
		// FinalBitmap loads the image asynchronously. The default avatar bitmap serves as both the
		// loading image and the failure image.
		if (!TextUtils.isEmpty(paxb.getImgurl())) {
			FinalBitmap fb = FinalBitmap.create(this);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhxq_paxb_tx);
			fb.display(iv_tx, paxb.getImgurl(), bitmap, bitmap);
		}
		final LatLng latLng = mark_wdwz.getPosition();
		// The InfoWindow shows a bitmap snapshot of the view (fromView). A visibility change
		// therefore only appears after the old window is hidden and a new one is built from the
		// view. Each click swaps between showing only the address and showing avatar and name.
		listener = new OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick() {
				System.out.println("点击popup窗口了吗？？？");
				if (tv_detail_address.getVisibility() == View.GONE) {
					iv_tx.setVisibility(View.GONE);
					tv_nc.setVisibility(View.GONE);
					tv_detail_address.setVisibility(View.VISIBLE);
					// 隐藏InfoWindow
					mBaiduMap.hideInfoWindow();
					// The listener is the field itself, so the rebuilt window keeps toggling. -47
					// is the vertical offset the SDK applies to the window relative to latLng.
					InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, listener);
					// 显示InfoWindow
					mBaiduMap.showInfoWindow(infoWindow);
				} else {
					iv_tx.setVisibility(View.VISIBLE);
					tv_nc.setVisibility(View.VISIBLE);
					tv_detail_address.setVisibility(View.GONE);
					// 隐藏InfoWindow
					mBaiduMap.hideInfoWindow();
					InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, listener);
					// 显示InfoWindow
					mBaiduMap.showInfoWindow(infoWindow);
				}
			}
		};
		InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, listener);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(infoWindow);
	}

	@SuppressWarnings("unused")
	private void initPopupWindow() {
		View view = getLayoutInflater().inflate(R.layout.zhxq_detail_popup, null);
		TextView tv_detail_address = (TextView) view.findViewById(R.id.tv_detail_address);
		TextView view2 = (TextView) view.findViewById(R.id.tv_time);
		tv_detail_address.setText(paxb.getPaxbNowInfo().getXy2());
		PopupWindow mPopUpWindow = new PopupWindow(this);
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// NORMAL mode with direction enabled and a custom icon. It only configures the layer,
		// which stays hidden until setMyLocationEnabled(true).
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.zhxq_paxb_wdwz_location);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, true, mCurrentMarker));
	}

	/**
	 * 地图中心到用户
	 */
	private void initCenter(LatLng latLng) {
		// Animated pan that keeps the current zoom.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(u);
	}

	/**
	 * 加事件
	 */
	private void initListener() {
		topiv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMenuVisible) {
					scrollToContent();
				} else {
					scrollToMenu();
				}
			}
		});
		// The action depends on the label. It starts as set in initView and opens settings
		// (request 1001). After a track result, onActivityResult changes it so that it reopens the
		// track screen (1234).
		ll_right_operation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tv_right_operation.getText().toString().trim().equals("管理")) {
					Intent intent = new Intent(PaxbMapActivity.this, PaxbSetActivity.class);
					intent.putExtra("paxb", paxb);
					startActivityForResult(intent, 1001);
				} else if (tv_right_operation.getText().toString().trim().equals("轨迹")) {
					Intent intent = new Intent(PaxbMapActivity.this, PaxbYdgjActivity.class);
					intent.putExtra("paxb", paxb);
					startActivityForResult(intent, 1234);
				}
			}
		});
		ydgjll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaxbMapActivity.this, PaxbYdgjActivity.class);
				intent.putExtra("paxb", paxb);
				startActivityForResult(intent, 1234);
			}
		});
		// Each click flips isVisible. Showing the layer pans to the static LocationCurrentPoint
		// coordinates; hiding it pans back to the person's marker.
		ll_wdwz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isVisible) {
					mBaiduMap.setMyLocationEnabled(false);
					isVisible = false;
					initCenter(mark_wdwz.getPosition());
				} else {
					mBaiduMap.setMyLocationEnabled(true);
					isVisible = true;
					initCenter(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude));
				}
			}
		});
		leftiv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A larger index is the earlier day. At the last index it only shows a message.
				if (position >= paxbDateInfos.size() - 1) {
					showCrouton("暂无前一天的记录");
				} else {
					isChange = true;
					LogMgr.showLog("onclick.isChange==>" + isChange);
					position++;
					getRmht(paxbDateInfos, position);
				}
			}
		});
		rightiv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index 0 is the latest day available, so it stops there.
				if (position <= 0) {
					showCrouton("暂无后一天的记录");
				} else {
					isChange = true;
					position--;
					getRmht(paxbDateInfos, position);
				}

			}
		});
	}

	/**
	 * 绘制轨迹的起止点和路线
	 */
	private void addCustomElementsDemo(ArrayList<PaxbHistoryInfo> paxbHistoryInfos) {
		List<LatLng> points = new ArrayList<LatLng>();
		timetv.setText(paxbDateInfos.get(position).getDate());
		LatLng p1 = null;
		mBaiduMap.clear();
		for (int i = 0; i < paxbHistoryInfos.size(); i++) {
			p1 = new LatLng(Double.parseDouble(paxbHistoryInfos.get(i).getWei()), Double.parseDouble(paxbHistoryInfos.get(i).getJing()));
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(p1);
			p1 = converter.convert();
			if (i == 0) {
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions ooA = new MarkerOptions().position(p1).icon(bdstart).zIndex(9).draggable(true).visible(true).perspective(true);
				// 在地图上添加Marker，并显示
				Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
				startpositv.setText(paxbHistoryInfos.get(i).getAddr());
			}
			if (i == paxbHistoryInfos.size() - 1) {
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions ooB = new MarkerOptions().position(p1).icon(bdend).zIndex(9).draggable(true).visible(true).perspective(true);
				// 在地图上添加Marker，并显示
				Marker marker = (Marker) mBaiduMap.addOverlay(ooB);
				endpositv.setText(paxbHistoryInfos.get(i).getAddr());
			}
			points.add(p1);
		}
		// After the loop p1 is the last point, so the camera ends on the track's end.
		if (p1 != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(p1);
			mBaiduMap.animateMapStatus(u);
		}
		OverlayOptions ooPolyline = new PolylineOptions().width(5).color(0xAAFF0000).points(points);
		mBaiduMap.addOverlay(ooPolyline);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// isFirstLoc is cleared even when isVisible is false, so a later toggle pans using
			// LocationCurrentPoint rather than this callback.
			if (isFirstLoc) {
				isFirstLoc = false;
				if (isVisible) {
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		// The map SDK requires the MapView lifecycle calls to be forwarded from the activity.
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
		// Both icons are created together in initData, so bdstart being non-null implies bdend is
		// too.
		if (bdstart != null) {
			bdstart.recycle();
			bdend.recycle();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1234) {
			if (resultCode == RESULT_OK) {
				tv_right_operation.setText("轨迹");
				mMapView.getMap().clear();
				paxbHistoryInfos = (ArrayList<PaxbHistoryInfo>) data.getSerializableExtra("value");
				paxbDateInfos = (ArrayList<PaxbDateInfo>) data.getSerializableExtra("data");
				position = data.getIntExtra("position", 0);
				bot1ll.setVisibility(View.GONE);
				bot2ll.setVisibility(View.VISIBLE);
				droptopll.setVisibility(View.VISIBLE);
				adapter.setList(paxbHistoryInfos);
				if (paxbHistoryInfos.size() <= 1) {
					showCrouton("您选择的日期没有路线轨迹可供参考！");
				} else {
					addCustomElementsDemo(paxbHistoryInfos);
				}
				// The listener stays registered. It also fires after later layouts, such as after
				// getRmht reloads a day, which is when isChange is true. Content height is then
				// resized to fit bot2ll.
				bot2ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						menuPadding = bot2ll.getMeasuredHeight();
						LogMgr.showLog("menuPadding==>" + menuPadding);
						LogMgr.showLog("isChange==>" + isChange);
						content.getLayoutParams().height = screenHeight - menuPadding;
						if (isMenuVisible && isChange) {
							isChange = false;
							scrollToMenu();
						}

					}
				});
			}
		} else if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				paxb = (Paxb) data.getSerializableExtra("paxb");
				initOverlay();
				mBaiduMap.setMyLocationEnabled(false);
				isVisible = false;
				initCenter(mark_wdwz.getPosition());
			}
		}

	}

	/**
	 * The drawer and search callbacks below are interface obligations with no behaviour.
	 */
	@Override
	public void onDrawerClosed() {
	}

	@Override
	public void onDrawerOpened() {
	}

	@Override
	public void onScrollStarted() {
	}

	@Override
	public void onScrollEnded() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			yMove = event.getRawY();
			int distanceY = (int) (yMove - yDown);

			if (isMenuVisible) {
				contentParams.topMargin = bottomEdge + distanceY;
			} else {
				contentParams.topMargin = distanceY;
			}
			if (contentParams.topMargin < bottomEdge) {
				contentParams.topMargin = bottomEdge;
			} else if (contentParams.topMargin > topEdge) {
				contentParams.topMargin = topEdge;
			}
			content.setLayoutParams(contentParams);
			break;
		case MotionEvent.ACTION_UP:
			yUp = event.getRawY();
			// On release a drag up while hidden or down while shown either completes or snaps
			// back. Other drags start no scroll, so the panel stays where the finger left it.
			if (wantToShowMenu()) {
				if (shouldScrollToMenu()) {
					scrollToMenu();
				} else {
					scrollToContent();
				}
			} else if (wantToShowContent()) {
				if (shouldScrollToContent()) {
					scrollToContent();
				} else {
					scrollToMenu();
				}
			}
			recycleVelocityTracker();
			break;
		}
		return true;
	}

	/**
	 * 创建VelocityTracker对象，并将触摸content界面的滑动事件加入到VelocityTracker当中。
	 * 
	 * @param event
	 * content界面的滑动事件
	 */
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 获取手指在content界面滑动的速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
		// 1000 makes the unit pixels per second. The absolute value drops direction, which wantTo*
		// already decided.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getYVelocity();
		return Math.abs(velocity);
	}

	/**
	 * 回收VelocityTracker对象。
	 */
	private void recycleVelocityTracker() {
		// Must run after the should* checks read the velocity on ACTION_UP.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * 判断是否应该滚动将content展示出来。如果手指移动距离加上menuPadding大于屏幕的1/2，或者手指移动速度大于SNAP_VELOCITY，
	 * 就认为应该滚动将content展示出来。
	 * 
	 * @return 如果应该滚动将content展示出来返回true，否则返回false。
	 */
	private boolean shouldScrollToContent() {
		// Example: screenHeight 1740, menuPadding 200, drag down 700 gives 900 > 870, so the panel
		// scrolls down to content even if slow.
		return yUp - yDown + menuPadding > screenHeight / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * 判断是否想要滚动将content展示出来。如果手指移动距离大于0且menu已经展示出来，就认为是想要将content展示出来。
	 * 
	 * @return 如果想要滚动将content展示出来返回true，否则返回false。
	 */
	private boolean wantToShowContent() {
		return yUp - yDown > 0 && isMenuVisible;
	}

	/***
	 * 判断是否应该滚动将menu展示出来。如果手指移动距离大于屏幕的1/2，或者手指移动速度大于SNAP_VELOCITY，
	 * 就认为应该滚动将menu展示出来。
	 * 
	 * @return 如果应该滚动将menu展示出来返回true，否则返回false。
	 */
	private boolean shouldScrollToMenu() {
		// Example: screenHeight 1740, a 500 px slow upward drag does not exceed 870, so the panel
		// returns to content.
		return yDown - yUp > screenHeight / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * 判断是否想要滚动将menu展示出来。如果手指移动距离小于0且content已经展示出来，就认为是想要将menu展示出来。
	 * 
	 * @return 如果想要滚动将menu展示出来返回true，否则返回false。
	 */
	private boolean wantToShowMenu() {
		return yUp - yDown < 0 && !isMenuVisible;
	}

	/**
	 * 将屏幕滚动到menu界面，滚动速度设定为-30.
	 */
	private void scrollToMenu() {
		// Negative steps lower topMargin toward bottomEdge, which moves the panel up.
		new ScrollTask().execute(-30);
	}

	/**
	 * 将屏幕滚动到content界面，滚动速度设定为30.
	 */
	private void scrollToContent() {
		new ScrollTask().execute(30);
	}

	/**
	 * 使当前线程睡眠指定的毫秒数。
	 * 
	 * @param millis
	 * 指定当前线程睡眠多久，以毫秒为单位
	 */
	private void sleep(long millis) {
		// Called only from ScrollTask's background thread, so the UI thread is not blocked.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {
	}

	/**
	 * The background loop adds speed[0] to the margin every 20 ms and publishes each value until
	 * it passes an edge, then clamps. Example: from 0 with -30 and bottomEdge -1400, it publishes
	 * -30 to -1380, then -1410 clamps to -1400, about 47 steps. The direction alone decides
	 * isMenuVisible, whatever the start position.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			int leftMargin = contentParams.topMargin;
			// 根据传入的速度来滚动界面，当滚动到达上边界或下边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				if (leftMargin > topEdge) {
					leftMargin = topEdge;
					break;
				}
				if (leftMargin < bottomEdge) {
					leftMargin = bottomEdge;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			if (speed[0] > 0) {
				isMenuVisible = false;
			} else {
				isMenuVisible = true;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			contentParams.topMargin = leftMargin[0];
			content.setLayoutParams(contentParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			contentParams.topMargin = leftMargin;
			content.setLayoutParams(contentParams);
			if (isMenuVisible) {
				topiv.setImageResource(R.drawable.zhxq_paxb_bottomarrow);
			} else {
				topiv.setImageResource(R.drawable.zhxq_paxb_toparrow);
			}
		}
	}

	/**
	 * Asks the server by POST for one day's points: uid from preferences, the person's mobile, and
	 * start and stop as the text before the last space of date and nextDate. A value with no space
	 * makes substring throw. A "Y" state replaces the list and draws tracks with more than one
	 * point; otherwise the server's error text is shown. The paxbHistoryInfos field itself is not
	 * replaced on this path.
	 */
	private void getRmht(ArrayList<PaxbDateInfo> paxbDateInfos, int position) {
		SharepreferenceUtil.getDate(PaxbMapActivity.this, "remember_account", "zhxq");
		HttpHelper.getInstances(PaxbMapActivity.this).send(FlowConsts.zhxq_HLPAXB, HttpHelper.initParams(PaxbMapActivity.this, new String[][] { { "uid", SharepreferenceUtil.getDate(PaxbMapActivity.this, "uid", "zhxq") }, { "smobile", paxb.getSmobile() },
				{ "start", paxbDateInfos.get(position).getDate().substring(0, paxbDateInfos.get(position).getDate().lastIndexOf(" ")) }, { "stop", paxbDateInfos.get(position).getNextDate().substring(0, paxbDateInfos.get(position).getNextDate().lastIndexOf(" ")) } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PaxbMapActivity.this);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Both loading indicators are hidden on failure as on success, so neither
						// stays on screen.
						hideLoading();
						LoadingDailog.hideLoading();

					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						LoadingDailog.hideLoading();
						PaxbHistoryInfoResult paxbHistoryInfoResult = ajaxResult.read(PaxbHistoryInfoResult.class, NorriRaAjaxResult.ParseType.XML);
						if (paxbHistoryInfoResult == null) {
							showCrouton("数据错误请重试!");
						} else {
							if ("Y".equals(paxbHistoryInfoResult.getState())) {
								adapter.setList(paxbHistoryInfoResult.getParambuf());
								if (paxbHistoryInfoResult.getParambuf().size() <= 1) {
									showCrouton("您选择的日期没有路线轨迹可供参考！");
								} else {
									addCustomElementsDemo((ArrayList<PaxbHistoryInfo>) paxbHistoryInfoResult.getParambuf());
								}
							} else {
								showCrouton(paxbHistoryInfoResult.getErrorinfo());
							}
						}
					}
				});
	}
}
