/*
 * Shows a fixed list of five measurement rows, each with a name, a value and a range, plus a
 * button that opens CxwyActivity. getData builds the rows as maps keyed text1, text2 and text3.
 * initData inflates one item layout per map, fills its three TextViews and appends it to ll_cjbg.
 * initView must run before initListener and initData, since both use the views it looks up.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.content.Context;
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

public class CjbgActivity extends ActivityFrame {
	List<String> data;
	private LinearLayout ll_cjbg;
	private TextView button_go;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_cxwy_cjbg);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_cljc));

		initView();
		initListener();
		initData();
	}

	private void initView() {
		ll_cjbg = (LinearLayout) findViewById(R.id.ll_cjbg);
		button_go = (TextView) findViewById(R.id.button_go);

	}

	private void initListener() {
		button_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OpenActivity(CxwyActivity.class);
			}
		});
	}

	/**
	 * Rows are appended in list order, so getData's order is the on-screen order; each map must
	 * hold all three keys, since calling toString on a missing key's null value throws
	 * NullPointerException.
	 */
	private void initData() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		List<Map<String, Object>> list = getData();
		for (int i = 0; i < list.size(); i++) {
			View v = inflater.inflate(R.layout.zhxq_cxwy_cjbg_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.cjbg_tx1 = (TextView) v.findViewById(R.id.cjbg_tx1);
			viewHolder.cjbg_tx2 = (TextView) v.findViewById(R.id.cjbg_tx2);
			viewHolder.cjbg_tx3 = (TextView) v.findViewById(R.id.cjbg_tx3);
			viewHolder.cjbg_tx1.setText(list.get(i).get("text1").toString());
			viewHolder.cjbg_tx2.setText(list.get(i).get("text2").toString());
			viewHolder.cjbg_tx3.setText(list.get(i).get("text3").toString());
			// The holder is stored as the row's tag, so its three TextViews can be reached again
			// from the row view without another findViewById.
			v.setTag(viewHolder);
			ll_cjbg.addView(v);
		}
	}

	/**
	 * All values are hard-coded display strings: text1 is the label, text2 the reading and text3
	 * the range text shown beside it.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("text1", "加速踏板位置D（%）");
		map.put("text2", "16");
		map.put("text3", "参数 0~100");
		list.add(map);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("text1", "加速踏板位置E（%）");
		map1.put("text2", "31");
		map1.put("text3", "参数 0~100");
		list.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("text1", "空气流量传感器空气流量");
		map2.put("text2", "3.6");
		map2.put("text3", "参数 0~655");
		list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("text1", "1号气缸点火时角度");
		map3.put("text2", "8.0");
		map3.put("text3", "参数 50~105");
		list.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("text1", "大气压（kPa）");
		map4.put("text2", "95");
		map4.put("text3", "参数 50~105");
		list.add(map4);
		return list;
	}

	static class ViewHolder {
		public TextView cjbg_tx1;
		public TextView cjbg_tx2;
		public TextView cjbg_tx3;
	}

}
