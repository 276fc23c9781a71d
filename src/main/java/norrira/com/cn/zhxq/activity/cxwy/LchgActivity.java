/*
 * Builds a scrolling page in code. onCreate installs the layout and title bar, then initData
 * inflates one header with two RoundProgressBar gauges and one row per map from getData, appending
 * each to ll_lchg in order. Each row shows address and time; when its "stats" value is "1" it also
 * shows three text fields and a gauge, otherwise those four views are hidden. setRoundProgressBar
 * fills a gauge by starting a background thread that raises its progress step by step to a target.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LchgActivity extends ActivityFrame {
	List<String> data;
	private LinearLayout ll_lchg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_cxwy_lchg);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_lchg));
		// initView must run before initData, because initData adds children to ll_lchg, which is
		// still null until findViewById sets it.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		ll_lchg = (LinearLayout) findViewById(R.id.ll_lchg);
	}

	private void initListener() {
	}

	private void initData() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view2 = layoutInflater.inflate(R.layout.zhxq_cxwy_lchg_top, null);
		RoundProgressBar roundProgressBar = (RoundProgressBar) view2.findViewById(R.id.roundProgressBar);
		RoundProgressBar roundProgressBar3 = (RoundProgressBar) view2.findViewById(R.id.roundProgressBar3);
		// Each header gauge animates from 0 up to its target, here 60 and 78.
		setRoundProgressBar(roundProgressBar, 60);
		setRoundProgressBar(roundProgressBar3, 78);
		ll_lchg.addView(view2);

		// getData returns five rows with "stats" 1, 2, 1, 2, 1, so rows one, three and five show
		// full details and rows two and four show only address and time.
		List<Map<String, Object>> list = getData();
		for (int i = 0; i < list.size(); i++) {
			View v = layoutInflater.inflate(R.layout.zhxq_cxwy_lchg_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.address = (TextView) v.findViewById(R.id.address);
			viewHolder.show_time = (TextView) v.findViewById(R.id.show_time);
			viewHolder.haoshi = (TextView) v.findViewById(R.id.haoshi);
			viewHolder.licheng = (TextView) v.findViewById(R.id.licheng);
			viewHolder.sudu = (TextView) v.findViewById(R.id.sudu);
			viewHolder.roundProgressBar = (RoundProgressBar) v.findViewById(R.id.roundProgressBar2);
			// The value is compared through toString, so a map without "stats" throws
			// NullPointerException; any value other than "1" takes the short branch.
			if ("1".equals(list.get(i).get("stats").toString())) {
				viewHolder.haoshi.setVisibility(View.VISIBLE);
				viewHolder.licheng.setVisibility(View.VISIBLE);
				viewHolder.sudu.setVisibility(View.VISIBLE);
				viewHolder.roundProgressBar.setVisibility(View.VISIBLE);
				viewHolder.address.setText(list.get(i).get("address").toString());
				viewHolder.haoshi.setText(list.get(i).get("haoshi").toString());
				viewHolder.licheng.setText(list.get(i).get("licheng").toString());
				viewHolder.sudu.setText(list.get(i).get("sudu").toString());
				viewHolder.show_time.setText(list.get(i).get("time").toString());
				setRoundProgressBar(viewHolder.roundProgressBar, 50);
			} else {
				viewHolder.address.setText(list.get(i).get("address").toString());
				viewHolder.show_time.setText(list.get(i).get("time").toString());
				viewHolder.haoshi.setVisibility(View.GONE);
				viewHolder.licheng.setVisibility(View.GONE);
				viewHolder.sudu.setVisibility(View.GONE);
				viewHolder.roundProgressBar.setVisibility(View.GONE);
			}
			// The holder is kept as the row's tag so later code can reach the row's child views
			// through getTag without repeating findViewById.
			v.setTag(viewHolder);
			ll_lchg.addView(v);
		}
	}

	// 为TextView赋值
	static class ViewHolder {
		public TextView month;
		public TextView year;
		public TextView address;
		public TextView sudu;
		public TextView haoshi;
		public TextView licheng;
		public TextView show_time;
		/**
		 * Per-row gauge, looked up by the id roundProgressBar2; it is animated only for rows whose
		 * "stats" is "1".
		 */
		public RoundProgressBar roundProgressBar;
	}

	// 示例数据
	private List<Map<String, Object>> getData() {
		// Each map carries the same six keys, and initData reads "address", "time" and "stats" for
		// every row, so a new entry without one of them makes toString throw.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("address", "湖南省天心区芙蓉南路");
		map.put("haoshi", "耗时  3.00min");
		map.put("licheng", "里程  1km");
		map.put("sudu", "平均速度  20.00km/h");
		map.put("time", "8:30");
		map.put("stats", "1");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("address", "湖南省天心区芙蓉南路");
		map.put("haoshi", "耗时  3.00min");
		map.put("licheng", "里程  1km");
		map.put("sudu", "平均速度  20.00km/h");
		map.put("time", "9:30");
		map.put("stats", "2");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("address", "湖南省天心区芙蓉南路");
		map.put("haoshi", "耗时  3.00min");
		map.put("licheng", "里程  1km");
		map.put("sudu", "平均速度  20.00km/h");
		map.put("time", "10:30");
		map.put("stats", "1");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("address", "湖南省天心区芙蓉南路");
		map.put("haoshi", "耗时  3.00min");
		map.put("licheng", "里程  1km");
		map.put("sudu", "平均速度  20.00km/h");
		map.put("time", "11:30");
		map.put("stats", "2");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("address", "湖南省天心区芙蓉南路");
		map.put("haoshi", "耗时  3.00min");
		map.put("licheng", "里程  1km");
		map.put("sudu", "平均速度  20.00km/h");
		map.put("time", "12:30");
		map.put("stats", "1");
		list.add(map);

		return list;
	}

	/**
	 * Each call starts its own thread that adds 3 to the progress and then sleeps 50 ms. For i =
	 * 78 it sets 3, 6, …, 75, 78: 26 steps, about 1.3 s. For i of 0 or less the loop never runs
	 * and the bar is left unchanged.
	 */
	public void setRoundProgressBar(RoundProgressBar roundProgressBar, final int i) {
		final RoundProgressBar roundProgressBar2 = roundProgressBar;

		new Thread(new Runnable() {
			@Override
			public void run() {
				int in = 0;
				while (in < i) {
					in += 3;
					// Clamps the last step so progress never passes the target; for i = 50 the
					// step after 48 would be 51 and becomes 50.
					if (in > i) {
						in = i;
					}
					try {
						roundProgressBar2.setProgress(in);
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
