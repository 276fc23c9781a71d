/*
 * Lists video points by name and greys out those whose open flag is not "Y". getView recycles rows
 * through a ViewHolder and sets the colour and button visibility on every call, because a recycled
 * row would otherwise keep an earlier row's look. setInfo replaces the list and refreshes the view
 * in one step.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.VideoPublicInfo;

import java.util.List;

/**
 * 视频点位的adpter
 */

public class VideoPublicAdapter extends BaseAdapter {

	LayoutInflater inflater;

	private Context context;

	private List<VideoPublicInfo> info;

	public VideoPublicAdapter(Context mContext, List<VideoPublicInfo> info) {
		this.context = mContext;
		this.info = info;
		this.inflater = LayoutInflater.from(context);
	}

	public List<VideoPublicInfo> getInfo() {
		return info;
	}

	/**
	 * notifyDataSetChanged follows the swap here, so the list redraws at once without the caller
	 * doing it.
	 */
	public void setInfo(List<VideoPublicInfo> info) {
		this.info = info;
		this.notifyDataSetChanged();
	}

	public interface RouteOperationCallBack {
		void routeOperationCallBack(String mStr);
	}

	RouteOperationCallBack callBack;

	public void setRouteOperationCallBack(RouteOperationCallBack CallBack) {
		this.callBack = CallBack;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_cxzs_road_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			viewHolder.tv_roadname = (TextView) convertView.findViewById(R.id.tv_roadname);
			viewHolder.btn_isorder = (Button) convertView.findViewById(R.id.btn_isorder);
			viewHolder.btn_noorder = (Button) convertView.findViewById(R.id.btn_noorder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The check ignores case, so "y" also counts as open. Open rows show in black with both
		// buttons hidden; all others show in dark grey with btn_isorder visible. Both branches set
		// the same three properties, so a reused row never keeps the previous state.
		if (!info.get(position).getFlagOpen().equalsIgnoreCase("Y")) {
			viewHolder.tv_roadname.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			viewHolder.btn_isorder.setVisibility(View.VISIBLE);
			viewHolder.btn_noorder.setVisibility(View.GONE);
		} else {
			viewHolder.tv_roadname.setTextColor(context.getResources().getColor(android.R.color.black));
			viewHolder.btn_isorder.setVisibility(View.GONE);
			viewHolder.btn_noorder.setVisibility(View.GONE);
		}
		viewHolder.tv_roadname.setText(info.get(position).getVideoName());
		// Non-focusable buttons let the list still receive its own item clicks.
		viewHolder.btn_isorder.setFocusable(false);
		viewHolder.btn_noorder.setFocusable(false);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_position;
		private TextView tv_roadname;

		private Button btn_isorder;
		private Button btn_noorder;
	}

}
