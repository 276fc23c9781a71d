/*
 * Shows a list of parking vouchers and puts a help link in the top bar. Rows come from getList,
 * which returns an empty list, so the list shows no rows. Each row map must hold time, type, note,
 * price and stats keys. The help label opens ZntcBangzhuActivity with the title and a fixed rule
 * text as extras.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 购买停车卷充值记录
public class ZntcTcjActivity extends ActivityFrame {

	private ListView list_tcjl;
	private TextView txRight;
	/**
	 * Serves both as the top-bar label and as the title extra for the help screen.
	 */
	private String title = "帮助";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_list);
		AppendTitleBody1();
		SetTopBarTitle("停车券");
		initView();
		initListener();
	}

	private void initView() {
		list_tcjl = (ListView) findViewById(R.id.list_tcjl);
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText(title);
		txRight.setTextSize(12);
	}

	private void initListener() {
		// The adapter is built once from getList, and nothing here refreshes it later.
		ClglAdapter adapter = new ClglAdapter(this, getList());
		list_tcjl.setAdapter(adapter);
		txRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ZntcTcjActivity.this,
						ZntcBangzhuActivity.class);
				intent.putExtra("title", title);
				intent.putExtra(
						"text",
						"1,每张订单仅可以使用一张停车券;\n2,停车券不可兑换，找零，开具发票，转让;\n3,停车券不能用于抵扣第三方费用（如路桥费，过路费，乘车费）;\n4,停车券使用应遵守其限制条件.");
				startActivity(intent);
			}
		});
	}

	class ClglAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mContext;
		private List<HashMap<String, String>> list;

		public ClglAdapter(Context context, List<HashMap<String, String>> list) {
			this.mContext = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is unused, so the holder is
			// never stored on the view.
			View view = inflater.inflate(R.layout.zhxq_zntc_tcj_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tx_time = (TextView) view.findViewById(R.id.tx_time);
			viewHolder.tx_type = (TextView) view.findViewById(R.id.tx_type);
			viewHolder.tx_note = (TextView) view.findViewById(R.id.tx_note);
			viewHolder.tx_price = (TextView) view.findViewById(R.id.tx_price);
			viewHolder.tx_price1 = (TextView) view.findViewById(R.id.tx_price1);
			// Every value is read with toString. A map missing time, type, note, price or stats
			// therefore throws NullPointerException.
			viewHolder.tx_time.setText(list.get(position).get("time")
					.toString());
			viewHolder.tx_type.setText(list.get(position).get("type")
					.toString());
			viewHolder.tx_note.setText(list.get(position).get("note")
					.toString());
			viewHolder.tx_price.setText(list.get(position).get("price")
					.toString());
			// An empty note or time hides that line. For example, note "" leaves a row showing
			// time, type and price.
			if ("".equals(list.get(position).get("note").toString())) {
				viewHolder.tx_note.setVisibility(View.GONE);
			}
			if ("".equals(list.get(position).get("time").toString())) {
				viewHolder.tx_time.setVisibility(View.GONE);
			}
			// A stats value of "1" recolours both price views, and any other value keeps the
			// layout's colour.
			if ("1".equals(list.get(position).get("stats").toString())) {
				viewHolder.tx_price.setTextColor(getResources().getColor(
						R.color.rcj_item_text));
				viewHolder.tx_price1.setTextColor(getResources().getColor(
						R.color.rcj_item_text));
			}
			return view;
		}
	}

	/**
	 * Static, so it holds no reference to the activity.
	 */
	static class ViewHolder {
		TextView tx_time;
		TextView tx_type;
		TextView tx_note;
		TextView tx_price;
		TextView tx_price1;
	}

	/**
	 * Returns a new empty list on each call.
	 */
	public List<HashMap<String, String>> getList() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		return list;
	}

}
