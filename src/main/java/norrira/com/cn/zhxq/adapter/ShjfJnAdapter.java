/*
 * Lists billing periods with a price and a checkbox that acts as a single choice. The choice is
 * stored in each item's ischoose flag as "Y" or "N". Rows are checked or unchecked from that flag.
 * Tapping a box rewrites the flag on every item so only the tapped one is "Y", then redraws the
 * whole list. Because the choice lives in the shared item objects, callers can read it back
 * through getInfos.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.ShjfZdInfo;

import java.util.List;

public class ShjfJnAdapter extends BaseAdapter {
	private Context mContext;
	// 定义变量
	private LayoutInflater inflater;
	List<ShjfZdInfo> infos;
	public ShjfJnAdapter(Context context,List<ShjfZdInfo> infos){
		super();
		this.mContext=context;
		this.inflater=LayoutInflater.from(context);
		this.infos=infos;
	}
	 public List<ShjfZdInfo> getInfos() {
		return infos;
	}
	public void setInfos(List<ShjfZdInfo> infos) {
		this.infos = infos;
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A final copy of the position that the click listener captures to know which item was
		// tapped.
		final int selectId=position;
		ViewHolder viewHolder;
		if(convertView==null){
			// 实例化视图
			convertView=inflater.inflate(R.layout.zhxq_shjf_jn_item, null);
			viewHolder=new ViewHolder();
			// 实例化控件
			viewHolder.tv_zq=(TextView) convertView.findViewById(R.id.tv_zq);
			viewHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.cb_choose=(CheckBox) convertView.findViewById(R.id.cb_choose);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.tv_zq.setText(infos.get(position).getPeriod());
		viewHolder.tv_price.setText(infos.get(position).getPrice());
		// A null flag or any value other than "Y" shows as unchecked; the checked state is set on
		// every bind because a recycled row keeps its old state.
		if(infos.get(position).getIschoose()!=null&&infos.get(position).getIschoose().equals("Y")){
			viewHolder.cb_choose.setChecked(true);
		}else{
			viewHolder.cb_choose.setChecked(false);
		}
		// 单选：只保留当前项为选中
		viewHolder.cb_choose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With four items and position 2 tapped, items 0, 1 and 3 become "N" and item 2
				// becomes "Y". Tapping a box that is already chosen leaves it chosen, since the
				// redraw checks it again from its "Y" flag.
				for(int i=0;i<infos.size();i++){
					if(i!=selectId){
						infos.get(i).setIschoose("N");
					}else{
						infos.get(selectId).setIschoose("Y");
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	// 静态类
	static class ViewHolder{
		// 声明控件
		private TextView tv_zq;
		private TextView tv_price;
		private CheckBox cb_choose;
	}

}
