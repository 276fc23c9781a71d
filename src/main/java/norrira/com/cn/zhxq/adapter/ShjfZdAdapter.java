/*
 * Lists bills by period with a marker for unpaid ones. A state of "Y" counts as paid; any other
 * value shows the marker and the unpaid label. The period, total and amount fields are filled from
 * each item's period and price.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.ShjfZdInfo;

import java.util.List;

public class ShjfZdAdapter extends BaseAdapter {
	private Context mContext;
	// 定义变量
	private LayoutInflater inflater;
	List<ShjfZdInfo> infos;
	public ShjfZdAdapter(Context context,List<ShjfZdInfo> infos){
		super();
		this.mContext=context;
		this.infos=infos;
		this.inflater=LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// 实例化视图
			convertView=inflater.inflate(R.layout.zhxq_shjf_zd_item, null);
			viewHolder=new ViewHolder();
			// 实例化控件
			viewHolder.iv_wj=(ImageView) convertView.findViewById(R.id.iv_wj);
			viewHolder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_totalprice=(TextView) convertView.findViewById(R.id.tv_totalprice);
			viewHolder.tv_wjprice=(TextView) convertView.findViewById(R.id.tv_wjprice);
			viewHolder.tv_wj=(TextView) convertView.findViewById(R.id.tv_wj);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// getState must not be null, because equals is called on its result.
		if(!infos.get(position).getState().equals("Y")){
			viewHolder.iv_wj.setVisibility(View.VISIBLE);
			viewHolder.tv_wj.setText("本期未缴金额");
		}else{
			// INVISIBLE hides the marker but keeps its space, so paid and unpaid rows line up the
			// same way.
			viewHolder.iv_wj.setVisibility(View.INVISIBLE);
			viewHolder.tv_wj.setText("本期已缴金额");
		}
		viewHolder.tv_date.setText(infos.get(position).getPeriod());
		viewHolder.tv_totalprice.setText(infos.get(position).getPrice());
		// The amount label shows the same price as the total, whether the bill is paid or unpaid.
		viewHolder.tv_wjprice.setText(infos.get(position).getPrice());
		return convertView;
	}
	// 静态类
	static class ViewHolder{
		// 声明控件
		private ImageView iv_wj;
		private TextView tv_date;
		private TextView tv_totalprice;
		private TextView tv_wjprice;
		private TextView tv_wj;
	}

}
