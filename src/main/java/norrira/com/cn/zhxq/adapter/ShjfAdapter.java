/*
 * Shows payment categories as rows with an icon, a title, an optional detail line and a pay
 * button. The icon's image is loaded from each item's picture URL through FinalBitmap. The row's
 * position picks a fixed background drawable and decides whether the detail line shows. Every pay
 * button calls bindMsg on the context, so the adapter must be built with a Shjf2Activity, or the
 * cast fails when a button is clicked.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.Shjf2Activity;
import norrira.com.cn.zhxq.bean.ShjfInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShjfAdapter extends BaseAdapter {
	// 定义变量
	private Context mContext;
	private LayoutInflater inflater;
	private List<ShjfInfo> infos;
	/**
	 * Created once in the constructor and shared by every row, so image loading is handled by a
	 * single loader.
	 */
	private FinalBitmap finalBitmap;
	// 构造函数
	 public ShjfAdapter(Context context,List<ShjfInfo> infos){
		 super();
		 this.mContext=context;
		 this.inflater=LayoutInflater.from(context);
		 this.infos=infos;
		 finalBitmap = FinalBitmap.create(context);
	 }
	 public List<ShjfInfo> getInfos() {
		return infos;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list view to
	 * pick up the new data.
	 */
	public void setInfos(List<ShjfInfo> infos) {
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
			convertView=inflater.inflate(R.layout.zhxq_shjf_item, null);
			viewHolder=new ViewHolder();
			viewHolder.iv_shjf_icon=(ImageView) convertView.findViewById(R.id.iv_shjf_icon);
			viewHolder.tv_shjf_name=(TextView) convertView.findViewById(R.id.tv_shjf_name);
			viewHolder.tv_shjf_detail=(TextView) convertView.findViewById(R.id.tv_shjf_detail);
			viewHolder.btn_jf=(Button) convertView.findViewById(R.id.btn_jf);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The loaded picture is shown as the image content, while the position-based drawable set
		// below becomes the view's background behind it.
		finalBitmap.display(viewHolder.iv_shjf_icon,
				 infos.get(position).getPicurl());
		// Positions 0 and 1 show the item's content in the detail line, and every later position
		// hides it. VISIBLE is set again explicitly because a recycled row may have come from a
		// later position where it was GONE.
		if(position==0){
			viewHolder.iv_shjf_icon.setBackgroundResource(R.drawable.zhxq_shjf2_wy);
			viewHolder.tv_shjf_name.setText(infos.get(position).getTitle());
			viewHolder.tv_shjf_detail.setVisibility(View.VISIBLE);
			viewHolder.tv_shjf_detail.setText(infos.get(position).getContent());
		}else if(position==1){
			viewHolder.iv_shjf_icon.setBackgroundResource(R.drawable.zhxq_shjf2_tcf);
			viewHolder.tv_shjf_name.setText(infos.get(position).getTitle());
			viewHolder.tv_shjf_detail.setVisibility(View.VISIBLE);
			viewHolder.tv_shjf_detail.setText(infos.get(position).getContent());
		}else{
			viewHolder.iv_shjf_icon.setBackgroundResource(R.drawable.zhxq_shjf2_df);
			viewHolder.tv_shjf_name.setText(infos.get(position).getTitle());
			viewHolder.tv_shjf_detail.setVisibility(View.GONE);	
		}
		// A fresh listener is set on each bind, replacing the one left on a recycled row; it
		// ignores the position, so every row's button makes the same bindMsg call.
		viewHolder.btn_jf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Shjf2Activity)mContext).bindMsg();
			}
		});
		return convertView;
	}
	// 静态类
	static class ViewHolder{
		// 声明控件
		private ImageView iv_shjf_icon;
		private TextView tv_shjf_name;
		private TextView tv_shjf_detail;
		private Button btn_jf;
	}

}
