/*
 * Lets the user pick a start point, an end point and a transport mode, then asks the Baidu
 * RoutePlanSearch for bus, driving or walking routes. The destination name and coordinates arrive
 * through the intent. The literal text "我的位置" in either field stands for the device position read
 * from LocationCurrentPoint. Results come back through the OnGetRoutePlanResultListener callbacks:
 * transit lines fill the static linelist shown in the list, while driving and walking results are
 * kept in static fields before a map activity is opened. Tapping a transit line copies its steps
 * into the static steplist before the detail activity starts, and that activity reads the list.
 */
package norrira.com.cn.zhxq.activity.zbfw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.RoutePlanAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划页面
 */
public class ZbfwRoutePlanActivity extends ActivityFrame implements  RadioGroup.OnCheckedChangeListener, OnGetRoutePlanResultListener{

	private LinearLayout ll_right_operation; //右上角显示
	private RadioGroup rg_route_type;
	private RadioButton rb_route_bus;
	private RadioButton rb_route_car;
	private RadioButton rb_route_foot;
	private ImageView iv_conver;
	private EditText et_start;
	private EditText et_end;
	private JazzyListView listview;
	private RoutePlanAdapter adapter;

	private boolean isConver = false;
	/**
	 * Set only by onCheckedChanged and read when the search button is tapped; the default "1"
	 * matches the bus button that initView checks.
	 */
	private String way = "1"; //交通方式。1：公交，2：驾车，3：步行
	
	/**
	 * Static so the detail activity can read the same objects; onGetTransitRouteResult replaces
	 * the linelist reference, so the adapter must be handed the new list through refreshListView.
	 */
	public static List<TransitRouteLine> linelist = new ArrayList<TransitRouteLine>();
	public static List<TransitRouteLine.TransitStep> steplist = new ArrayList<TransitRouteLine.TransitStep>();

	RoutePlanSearch mSearch = null;    // 搜索模块
	/**
	 * Static so the last successful result outlives this callback without being put into an
	 * intent; each successful search of the same mode overwrites it.
	 */
	public static DrivingRouteResult drivingRouteResult = null;
	public static WalkingRouteResult walkingRouteResult = null;

	/**
	 * These defaults stay in place when the intent lacks the extras, so a missing target resolves
	 * to coordinates 0.0, 0.0.
	 */
	private String name = "";
	private double latitude = 0.00;
	private double longitude = 0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zbfw_route_plan);
		AppendTitleBody13();
		receiveIntentData();
		initView();
		initListener();
	}
	
	/**
	 * 接收数据
	 */
	private void receiveIntentData(){
		if(this.getIntent().getStringExtra("name")!=null){
			name = this.getIntent().getStringExtra("name");
		}
		// A coordinate of exactly 0.0 is treated the same as an absent extra; either way the field
		// keeps its 0.0 default.
		if(this.getIntent().getDoubleExtra("latitude", 0.00)!=0.00){
			latitude = this.getIntent().getDoubleExtra("latitude", 0.00);
		}
		if(this.getIntent().getDoubleExtra("longitude", 0.00)!=0.00){
			longitude = this.getIntent().getDoubleExtra("longitude", 0.00);
		}
	}

	/**
	 * 初始化view
	 */
	private void initView(){
		// Created before the views so a search can run as soon as the button works; the listener
		// is this activity, and onDestroy releases the search object.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		rg_route_type = (RadioGroup) findViewById(R.id.rg_route_type);
		rg_route_type.setOnCheckedChangeListener(this);
		rb_route_bus = (RadioButton) findViewById(R.id.rb_route_bus);
		// Checked after the group listener is attached, so onCheckedChanged runs and way stays
		// "1".
		rb_route_bus.setChecked(true);
		rb_route_car = (RadioButton) findViewById(R.id.rb_route_car);
		rb_route_foot = (RadioButton) findViewById(R.id.rb_route_foot);
		iv_conver = (ImageView) findViewById(R.id.iv_conver);
		et_start = (EditText) findViewById(R.id.et_start);
		et_end = (EditText) findViewById(R.id.et_end);
		// Each field gets its own watcher instance, but every instance recolours both fields.
		et_start.addTextChangedListener(new textWatcher());
		et_end.addTextChangedListener(new textWatcher());
		// This setText fires the watcher, so the start field shows in blue from the first frame.
		et_start.setText("我的位置");
		et_end.setText(name);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		// The adapter starts with whatever the static linelist holds, which may be lines from an
		// earlier visit to this screen.
		adapter = new RoutePlanAdapter(ZbfwRoutePlanActivity.this, linelist);
		listview.setAdapter(adapter);
	}
	
	/**
	 * view的监听事件
	 */
	private void initListener(){
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: empty start, then empty end, then the too-close case, and
				// only then a search.
				if(TextUtils.isEmpty(et_start.getText().toString())){
					showCrouton("请输入起点");
				}else if(TextUtils.isEmpty(et_end.getText().toString())){
					showCrouton("请输入终点");
				}else if(!way.equals("3")&&((et_start.getText().toString().equals("我的位置")
						&&et_end.getText().toString().equals(name))
						||et_end.getText().toString().equals("我的位置")
						&&et_start.getText().toString().equals(name))
						&&((int)DistanceUtil.getDistance(new LatLng(LocationCurrentPoint.latitude,LocationCurrentPoint.longitude),new LatLng(latitude, longitude))<=500)){
					// Shown when the mode is not walking, one field is "我的位置", the other equals
					// the passed name exactly, and the straight-line distance, truncated to int,
					// is at most 500 m. For example, 500.7 m truncates to 500 and is rejected,
					// while 501.2 m truncates to 501 and the search runs.
					showCrouton("起点终点太近，请选择步行方案");
				}else{
					// Each of the three result callbacks hides this dialog first.
					LoadingDailog.showLoading(ZbfwRoutePlanActivity.this, "玩命加载中...");
					PlanNode stNode=null;
					// "我的位置" is tested before the name, so a destination named that way would
					// resolve to the current position; any other text is looked up as a place in
					// the current city.
					if(et_start.getText().toString().equals("我的位置")){
						stNode = PlanNode.withLocation(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude));
					}else if(et_start.getText().toString().equals(name)){
						stNode = PlanNode.withLocation(new LatLng(latitude, longitude));
					}else{
						stNode = PlanNode.withCityNameAndPlaceName(LocationCurrentPoint.city, et_start.getText().toString());
					}
					PlanNode enNode=null;
					if(et_end.getText().toString().equals("我的位置")){
						enNode = PlanNode.withLocation(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude));
					}else if(et_end.getText().toString().equals(name)){
						enNode = PlanNode.withLocation(new LatLng(latitude, longitude));
					}else{
						enNode = PlanNode.withCityNameAndPlaceName(LocationCurrentPoint.city, et_end.getText().toString());
					}
					// When isConver is true the end node becomes the origin; otherwise the search
					// runs from start to end.
					if(way.equals("2")){
						if(isConver){
							System.out.println("架车：终点---》起点");
							mSearch.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST).from(enNode).to(stNode));
						}else{
							System.out.println("驾车：起点---》终点");
							mSearch.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST).from(stNode).to(enNode));
						}
					}else if(way.equals("1")){
						if(isConver){
							System.out.println("乘车：终点---》起点");
							// A transit search also needs a city, here the current one, and it
							// ranks routes by shortest time.
							mSearch.transitSearch(new TransitRoutePlanOption().policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST).from(enNode).city(LocationCurrentPoint.city).to(stNode));
						}else{
							System.out.println("乘车：起点---》终点");
							mSearch.transitSearch(new TransitRoutePlanOption().policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST).from(stNode).city(LocationCurrentPoint.city).to(enNode));
						}
					}else if(way.equals("3")){
						if(isConver){
							System.out.println("步行：终点---》起点");
							mSearch.walkingSearch((new WalkingRoutePlanOption()).from(enNode).to(stNode));
						}else{
							System.out.println("步行：起点---》终点");
							mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
						}
					}
				}

			}
		});
		iv_conver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the text is swapped, and the next search resolves nodes from that text,
				// which also reverses the route.
				String str1 = et_start.getText().toString();
				String str2 = et_end.getText().toString();
				et_start.setText(str2);
				et_end.setText(str1);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is cleared and refilled rather than replaced, so the object the detail
				// screen reads stays the same.
				steplist.clear();
				steplist.addAll(linelist.get(position).getAllStep());
				System.out.println("steplist.size()-------->"+steplist.size());
				Intent intent = new Intent(ZbfwRoutePlanActivity.this,ZbfwRoutePlanDetailActivity.class);
				// The detail screen treats duration as seconds and distance as metres.
				intent.putExtra("duration", linelist.get(position).getDuration());
				intent.putExtra("distance", linelist.get(position).getDistance());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	/**
	 * 交通工具类型
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches none of the three buttons leaves way unchanged.
		if(checkedId==R.id.rb_route_bus){
			way = "1";
		}else if(checkedId==R.id.rb_route_car){
			way = "2";
		}else if(checkedId==R.id.rb_route_foot){
			way = "3";
		}
	}

	/**
	 * 根据输入框内容是否为“我的位置”
	 * 改字体颜色
	 */
	class textWatcher implements TextWatcher {

		String text="";

		@Override
		public void beforeTextChanged(CharSequence s, int start,
									  int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			text=s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are recoloured whichever one changed, so one watcher class serves both.
			if(et_start.getText().toString().equals("我的位置")){
				et_start.setTextColor(getResources().getColor(R.color.blue));
			}else{
				et_start.setTextColor(getResources().getColor(R.color.black));
			}
			if(et_end.getText().toString().equals("我的位置")){
				et_end.setTextColor(getResources().getColor(R.color.blue));
			}else{
				et_end.setTextColor(getResources().getColor(R.color.black));
			}
		}


	}

	/**
	 * 获取驾车路线规划结果
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		LoadingDailog.hideLoading();
		// Any error, including an ambiguous address, shows the toast; the navigation below runs
		// only on NO_ERROR.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ZbfwRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//无结果，或起终点、途经点地址有歧义
		}else{
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				drivingRouteResult = result;
				Intent intent = new Intent(ZbfwRoutePlanActivity.this, ZbfwRoutePlanMapActivity.class);
				intent.putExtra("wayName", "驾车方案");
				startActivity(intent);
			}
		}

	}

	/**
	 * 获取公交路线规划结果
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		LoadingDailog.hideLoading();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ZbfwRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//无结果，或起终点、途经点地址有歧义
		}else{
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The old list is emptied, and then the field points at the SDK's list. The
				// adapter still holds the old object, so refreshListView must pass it the new one.
				linelist.clear();
				linelist = result.getRouteLines();
				refreshListView();
			}
		}

	}

	/**
	 * 获取步行路线规划结果
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		LoadingDailog.hideLoading();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ZbfwRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//无结果，或起终点、途经点地址有歧义
		}else {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				walkingRouteResult = result;
				Intent intent = new Intent(ZbfwRoutePlanActivity.this, ZbfwRoutePlanMapActivity.class);
				intent.putExtra("wayName", "步行方案");
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Gives the adapter the current linelist reference and redraws the list.
	 */
	private void refreshListView(){
		adapter.setInfo(linelist);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Releases the search before the base teardown so no callback arrives after the activity
		// is gone.
		mSearch.destroy();
		super.onDestroy();
	}
}
