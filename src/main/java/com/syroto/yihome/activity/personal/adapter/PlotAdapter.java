/*
 * Shows the rows of a PlotMyInfo, each as a name line and a verification label. It extends
 * BaseAdapter directly, keeps its own context for inflating rows and reading colours, uses the
 * position as the item id, and reuses rows through a ViewHolder in the view tag.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PlotMyInfo;

public class PlotAdapter extends BaseAdapter {

	private Context context;
	private PlotMyInfo baseInfo;

	public PlotAdapter(Context context, PlotMyInfo baseInfo) {
		this.context = context;
		this.baseInfo = baseInfo;
	}

	@Override
	public int getCount() {
		return baseInfo.getRows().size();
	}

	@Override
	public Object getItem(int position) {
		return baseInfo.getRows().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlotMyInfo.RowsEntity plotInfo = (PlotMyInfo.RowsEntity) getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = View
					.inflate(context,
							R.layout.zhxq_zntc_mycar_manager_foot_view_item,
							null);
			holder = new ViewHolder();
			holder.areaname = (TextView) convertView
					.findViewById(R.id.area_name);
			holder.areaver = (TextView) convertView
					.findViewById(R.id.area_verf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The house name is appended after two spaces only when it is non-null and not the text
		// "null". For example, garden "A" with house "3-201" gives "A  3-201", while a house of
		// "null" gives just "A".
		if (plotInfo.getHouseName() != null
				&& !plotInfo.getHouseName().equals("null")) {
			holder.areaname.setText(plotInfo.getGardenName() + "  "
					+ plotInfo.getHouseName());
		} else {
			holder.areaname.setText(plotInfo.getGardenName());
		}

		String s = null;
		// getChecked() is joined with "" so it can be compared as text. "0" gives the "未验证" label
		// in light gray, and any other value gives "已验证" in orange. Colour and text are set on
		// every call, so recycled rows match their item.
		if ("0".equals(plotInfo.getChecked() + "")) {
			s = "未验证";
			holder.areaver.setTextColor(context.getResources().getColor(
					R.color.text_color_gray_light));
		} else {
			s = "已验证";
			holder.areaver.setTextColor(context.getResources().getColor(
					R.color.orage_common));
		}
		holder.areaver.setText(s);
		return convertView;
	}

	class ViewHolder {
		TextView areaname;
		TextView areaver;
	}

}
