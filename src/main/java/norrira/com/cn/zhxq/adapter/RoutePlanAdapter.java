/*
 * Builds one list row per Baidu transit route, showing its vehicles, estimated arrival time,
 * duration, total distance and walking distance. getView joins the vehicle titles of every
 * non-walking step into an arrow chain and adds up the distances of the walking steps. Arrival is
 * the current clock time plus the route's duration. Rows are reused through a ViewHolder stored in
 * the view's tag, and getCount reads whatever list the constructor or setInfo last set.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoutePlanAdapter extends BaseAdapter {
	// 初始化变量
	private Context context;
	LayoutInflater inflater;
	private List<TransitRouteLine> info;

	// 构造函数
	public RoutePlanAdapter(Context mContext, List<TransitRouteLine> list) {
		super();
		this.context = mContext;
		this.info = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return info.size();
	}

	public List<TransitRouteLine> getInfo() {
		return info;
	}

	public void setInfo(List<TransitRouteLine> info) {
		this.info = info;
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row looks up its TextViews; a recycled row gets them back from its
		// tag.
		if (convertView == null) {
			// 实例化视图
			convertView = inflater.inflate(R.layout.zhxq_zbfw_route_plan_item,
					null);
			viewHolder = new ViewHolder();
			// 实例化控件
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_arrive_time = (TextView) convertView
					.findViewById(R.id.tv_arrive_time);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			viewHolder.tv_walk = (TextView) convertView
					.findViewById(R.id.tv_walk);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String name = "";
		int walkDistance = 0;
		// Each step either adds " → title" to the name or adds its distance to the walking total.
		for (int i = 0; i < info.get(position).getAllStep().size(); i++) {
			String type = info.get(position).getAllStep().get(i).getStepType()
					.name();
			info.get(position).getAllStep().get(i).getStepType();
			if (!type.equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING
					.toString())) {
				System.out.println("-----type" + info.get(position).getAllStep().get(i).getStepType().name());
				name = name
						+ " \u2192 "
						+ info.get(position).getAllStep().get(i).getVehicleInfo().getTitle();
			} else {
				System.out.println(i + "-----step" + info.get(position).getAllStep().get(i).getInstructions());
				walkDistance = walkDistance
						+ info.get(position).getAllStep().get(i).getDistance();
			}
		}
		// Drops the leading three-character " → " separator, so " → 1路 → 2路" becomes "1路 → 2路".
		viewHolder.tv_name.setText(name.length() >= 3 ? name.substring(3) : name);
		// 转换为时分
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// The duration is in seconds, so it is multiplied by 1000 before being added to the
		// millisecond clock.
		Date now = new Date(System.currentTimeMillis() + info.get(position)
				.getDuration() * 1000);
		viewHolder.tv_arrive_time.setText(format.format(now) + "到达");
		// Integer division rounds down, so 1500 seconds shows as 25分钟.
		viewHolder.tv_time.setText(info.get(position).getDuration() / 60 + "分钟");
		if (info.get(position).getDistance() < 1000) {
			viewHolder.tv_distance.setText(info.get(position).getDistance()
					+ "米");
		} else {
			// Integer division here also rounds down, so 2500 metres shows as 2公里.
			viewHolder.tv_distance.setText(info.get(position).getDistance()
					/ 1000 + "公里");
		}
		viewHolder.tv_walk.setText("步行" + walkDistance + "米");
		return convertView;
	}

	// 静态类
	static class ViewHolder {
		// 声明控件
		private TextView tv_name;
		private TextView tv_arrive_time;
		private TextView tv_time;
		private TextView tv_distance;
		private TextView tv_walk;
	}

}
