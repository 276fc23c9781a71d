/*
 * Shows one transit route chosen on the route list screen, taking its steps from the static
 * ZbfwRoutePlanActivity.steplist and its duration, distance and position from the intent. initData
 * builds a summary of the vehicle titles, adds up the walking distance and works out the arrival
 * clock time. The top-right button opens the map activity for the transit plan.
 */
package norrira.com.cn.zhxq.activity.zbfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.RoutePlanDetailAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 路线规划详情页面
 */
public class ZbfwRoutePlanDetailActivity extends ActivityFrame  {

	private TextView tv_name;
	private TextView tv_arrive_time;
	private TextView tv_time;
	private TextView tv_distance;
	private TextView tv_walk;
	private int duration = 0;//花费时间 单位:秒
	private int distance = 0;//距离  单位:米
	private int position = 0;//路线位置
	private JazzyListView listview;
	private RoutePlanDetailAdapter adapter;
	private LinearLayout ll_right_operation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zbfw_route_plan_detail);
		AppendTitleBody3();
		this.SetTopBarTitle("详情");
		// initView must run before initListener and initData, because both use the views it finds.
		receiveIntentData();
		initView();
		initListener();
		initData();
	}
	
	/**
	 * 接收数据
	 */
	private void receiveIntentData(){
		if(this.getIntent().getIntExtra("duration", 0)!=0){//花费时间
			duration = this.getIntent().getIntExtra("duration", 0);
		}
		if(this.getIntent().getIntExtra("distance", 0)!=0){//距离
			distance = this.getIntent().getIntExtra("distance", 0);
		}
		if(this.getIntent().getIntExtra("position", 0)!=0){//位置
			position = this.getIntent().getIntExtra("position", 0);
		}
	}
	

	/**
	 * 初始化view
	 */
	private void initView(){
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_arrive_time = (TextView) findViewById(R.id.tv_arrive_time);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_walk = (TextView) findViewById(R.id.tv_walk);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		String name ="";
		int walk_distance = 0;
		// Steps that are not walking add " → title" to the summary, and walking steps add their
		// metres. For example, walk 200, bus A, walk 150, subway B gives " → A → B" and 350 m.
		for(int i=0;i<ZbfwRoutePlanActivity.steplist.size();i++){
			String type = ZbfwRoutePlanActivity.steplist.get(i).getStepType().name();
			ZbfwRoutePlanActivity.steplist.get(i).getStepType();
			if(!type.equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING.toString())){
				name+=" → "+ZbfwRoutePlanActivity.steplist.get(i).getVehicleInfo().getTitle();
			}else{
				walk_distance+=ZbfwRoutePlanActivity.steplist.get(i).getDistance();
			}
		}
		// substring(3) removes the leading " → ", which is three characters. With no vehicle step
		// the name stays empty and tv_name is left as it was.
		if(name.length()>3){
			tv_name.setText(name.substring(3));
		}
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm");//设置日期格式
		// Arrival time is now plus the duration in seconds times 1000. For example, 1800 s at
		// 14:10 shows "14:40到达".
		tv_arrive_time.setText(formatter.format(new Date(System.currentTimeMillis()+duration*1000))+"到达");
		// Integer division truncates, so 1799 s shows as 29 minutes.
		tv_time.setText(duration/60+"分钟");
		// Kilometres are truncated too, so 2500 m shows as "2公里".
		if(distance<1000){
			tv_distance.setText(distance+"米");
		}else{
			tv_distance.setText(distance/1000+"公里");
		}
		tv_walk.setText("步行"+walk_distance+"米");

		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new RoutePlanDetailAdapter(ZbfwRoutePlanDetailActivity.this, ZbfwRoutePlanActivity.steplist);
		listview.setAdapter(adapter);
	}
	
	/**
	 * view的监听事件
	 */
	private void initListener(){
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZbfwRoutePlanDetailActivity.this, ZbfwRoutePlanMapActivity.class);
				intent.putExtra("wayName", "乘车方案");
				startActivity(intent);
			}
		});
	}
}
