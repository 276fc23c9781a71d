/*
 * Feeds a list view with one row per route from a list of CxwyRoutelsInfoResult. Each row shows
 * the start and end clock time, the start and end address, the mileage, the average speed, the
 * time taken and a round score gauge. getView inflates a new row on every call and fills it from
 * the item at that position. It then hands the score to setRoundProgressBar, which animates the
 * gauge on its own thread. setList swaps the backing list and asks the view to redraw.
 */
package norrira.com.cn.zhxq.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.RoundProgressBar;
import norrira.com.cn.zhxq.bean.CxwyRoutelsInfoResult;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<CxwyRoutelsInfoResult> list;
	private Activity ctx;

	public EvaluateAdapter(Activity ctx,List<CxwyRoutelsInfoResult> list) {
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
	}

	/**
	 * Replaces the whole list and triggers a redraw, so getCount and getView always read the
	 * current list.
	 */
	public void setList(List<CxwyRoutelsInfoResult> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		private ImageView imageView, go_routesre_view;
		private TextView start_time, end_time, start_address, end_address,
				routels, avg_speed, spell_time;
		private RoundProgressBar score_routelsitem;
	}

	@Override
	public View getView(final int selectId, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		convertView = mInflater.inflate(R.layout.act_item_routels, null);

		holder.imageView = (ImageView) convertView
				.findViewById(R.id.imageView);
		holder.go_routesre_view = (ImageView) convertView
				.findViewById(R.id.go_routesre_view);
		holder.start_time = (TextView) convertView
				.findViewById(R.id.start_time);
		holder.end_time = (TextView) convertView
				.findViewById(R.id.end_time);
		holder.start_address = (TextView) convertView
				.findViewById(R.id.start_address);
		holder.end_address = (TextView) convertView
				.findViewById(R.id.end_address);
		holder.routels = (TextView) convertView
				.findViewById(R.id.routels);
		holder.avg_speed = (TextView) convertView
				.findViewById(R.id.avg_speed);
		holder.spell_time = (TextView) convertView
				.findViewById(R.id.spell_time);
		holder.score_routelsitem = (RoundProgressBar) convertView
				.findViewById(R.id.score_routelsitem);

		convertView.setTag(holder);

		// Takes the part of the timestamp after the first "T" and splits it on colons. For
		// "...T08:05:30" this gives ["08","05","30"], and the row shows "08:05". A value without a
		// "T", or with fewer than two time fields, throws ArrayIndexOutOfBoundsException.
		String startT[] = list.get(selectId).getStarttime().split("T")[1].toString().split(":");
		String endT[] = list.get(selectId).getEndtime().split("T")[1].toString().split(":");

		holder.start_time.setText(startT[0]+":"+startT[1]);
		holder.end_time.setText(endT[0]+":"+endT[1]);
		holder.start_address.setText(list.get(selectId).getRouteBeginAddr());
		holder.end_address.setText(list.get(selectId).getRouteEndAddr());
		holder.routels.setText("里程数:"+list.get(selectId).getMileagenumber()+"km");
		holder.avg_speed.setText("平均速度:"+list.get(selectId).getAvgspeed()+"km/h");
		holder.spell_time.setText("耗时："+list.get(selectId).getRouteConsumTime()+"min");

		// The score must be a decimal integer string. Anything else makes Integer.parseInt throw
		// NumberFormatException, and the row is not returned.
		setRoundProgressBar(holder.score_routelsitem,Integer.parseInt(list.get(selectId).getApprScore()));

		return convertView;
	}

	/**
	 * Raises the gauge from 0 to target in steps of 3, one step every 50 ms on a new thread, and
	 * clamps the last step to target. For example, a target of 10 gives 3, 6, 9, 10. A target of 0
	 * or less never enters the loop, so the gauge is not touched.
	 */
	public void setRoundProgressBar(final RoundProgressBar roundProgressBar,final int target) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				int progress = 0;
				while (progress < target) {
					progress += 3;
					if (progress > target) {
						progress = target;
					}
					try {
						roundProgressBar.setProgress(progress);
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
