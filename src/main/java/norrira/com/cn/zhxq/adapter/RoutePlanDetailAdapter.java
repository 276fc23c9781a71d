/*
 * Shows the steps of one public-transit route from a Baidu map search as list rows. Each row has
 * an icon, a connector line and the step's instruction text. getView reuses inflated rows through
 * a ViewHolder kept in the view's tag. It then picks the connector, the rounded background and the
 * icon from the row's position and the step type. The step list is kept by reference, so changes
 * made to it appear the next time the list view redraws.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class RoutePlanDetailAdapter extends BaseAdapter {
	// 初始化变量
	private Context context;
	LayoutInflater inflater;
	/**
	 * Steps in route order; getCount, getItem and getView all read this list directly, so it must
	 * not be null.
	 */
	private List<TransitRouteLine.TransitStep> info;

	// 构造函数
	public RoutePlanDetailAdapter(Context mContext, List<TransitRouteLine.TransitStep> list) {
		super();
		this.context = mContext;
		this.info = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the child views, so findViewById runs only when a row is first
		// inflated, not each time it is bound.
		ViewHolder viewHolder;
		if (convertView == null) {
			// 实例化视图
			convertView = inflater.inflate(
					R.layout.zhxq_zbfw_route_plan_detail_item, null);
			viewHolder = new ViewHolder();
			// 实例化控件
			viewHolder.ll_detail_item = (LinearLayout) convertView
					.findViewById(R.id.ll_detail_item);
			viewHolder.iv_route_icon = (ImageView) convertView
					.findViewById(R.id.iv_route_icon);
			viewHolder.iv_line = (ImageView) convertView
					.findViewById(R.id.iv_line);
			viewHolder.tv_introduce = (TextView) convertView
					.findViewById(R.id.tv_introduce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The connector line links a step to the next one, so the last row hides it; the else
		// branch is needed because a recycled row may still have it hidden.
		if (position == info.size() - 1) {
			viewHolder.iv_line.setVisibility(View.GONE);
		} else {
			viewHolder.iv_line.setVisibility(View.VISIBLE);
		}
		// 设置item背景
		if (info.size() == 1) {
			// A single step gets the fully rounded background; otherwise the first row is rounded
			// on top, the last on the bottom, and the rest are square. With three steps, positions
			// 0, 1 and 2 get top, plain and bottom.
			viewHolder.ll_detail_item
					.setBackgroundResource(R.drawable.zhxq_view_corner_selector);
		} else if (position == 0) {
			viewHolder.ll_detail_item
					.setBackgroundResource(R.drawable.zhxq_view_top_corner_selector2);
		} else if (position == info.size() - 1) {
			viewHolder.ll_detail_item
					.setBackgroundResource(R.drawable.zhxq_view_bottom_corner_selector2);
		} else {
			viewHolder.ll_detail_item
					.setBackgroundResource(R.drawable.zhxq_view_selector2);

		}
		// 公交
		if (info.get(position).getStepType().name()
				.equals(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE.toString())) {
			// Step types are matched by enum name; bus and subway steps share the same bus icon,
			// and walking steps get the walk icon.
			viewHolder.iv_route_icon
					.setBackgroundResource(R.drawable.icon_route_sectional_bus);
		}
		// 地铁
		if (info.get(position).getStepType().name()
				.equals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY.toString())) {
			viewHolder.iv_route_icon
					.setBackgroundResource(R.drawable.icon_route_sectional_bus);
		}
		// 步行
		if (info.get(position).getStepType().name()
				.equals(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING.toString())) {
			viewHolder.iv_route_icon
					.setBackgroundResource(R.drawable.icon_route_sectional_walk);
		}
		// The instruction text comes straight from the search result step with no formatting.
		viewHolder.tv_introduce.setText(info.get(position).getInstructions());
		return convertView;
	}

	// 静态类
	static class ViewHolder {
		// 声明控件
		private LinearLayout ll_detail_item;
		private ImageView iv_route_icon;
		private ImageView iv_line;
		private TextView tv_introduce;
	}

}
