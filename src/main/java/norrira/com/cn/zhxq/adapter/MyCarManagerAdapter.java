/*
 * Binds a list of CarInfo entries to rows showing a car picture, model and plate number. For each
 * row it decides which of three buttons appear, based on the default flag and the row's position.
 * Rows are recycled through a ViewHolder stored as the row's tag. Tapping the set-default button
 * hands the row's car id to the hosting MyCarManagerActivity, so the Context must be that
 * activity.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zntc.MyCarManagerActivity;
import norrira.com.cn.zhxq.bean.CarInfo;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的车辆管理列表的适配器
 */
public class MyCarManagerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	List<CarInfo> infos;
	private FinalBitmap finalBitmap;

	public MyCarManagerAdapter(Context context, List<CarInfo> infos) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.infos = infos;
		finalBitmap = FinalBitmap.create(context);
	}

	public List<CarInfo> getInfos() {
		return infos;
	}

	/**
	 * Replaces the list without refreshing; the caller must call notifyDataSetChanged for the rows
	 * to change.
	 */
	public void setInfos(List<CarInfo> infos) {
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
		ViewHolder viewHolder = null;
		// Captured by the set-default listener, which is replaced on each bind so a recycled row
		// uses the position it currently shows.
		final int selectId = position;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_zntc_mycar_manager_item, null);
			viewHolder = new ViewHolder();
			viewHolder.btn_default_car = (Button) convertView.findViewById(R.id.btn_default_car);
			viewHolder.btn_more_car = (Button) convertView.findViewById(R.id.btn_more_car);
			viewHolder.iv_mycar = (ImageView) convertView.findViewById(R.id.iv_mycar);
			viewHolder.ll_mycar = (LinearLayout) convertView.findViewById(R.id.ll_mycar);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.btn_set_default = (FButton) convertView.findViewById(R.id.btn_set_default);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Buttons depend on the flag and position. With [A("Y"), B, C], A shows only the default
		// badge, B shows the more button and set-default, and C shows only set-default. If A is
		// not "Y", A gets more and set-default, and B and C get only set-default. getIfdefault
		// must be non-null for this row and for item 0.
		if (infos.get(position).getIfdefault().equals("Y") && position == 0) {
			viewHolder.btn_default_car.setVisibility(View.VISIBLE);
			viewHolder.btn_more_car.setVisibility(View.GONE);
			viewHolder.btn_set_default.setVisibility(View.GONE);
		} else if (!infos.get(position).getIfdefault().equals("Y") && position == 0) {
			viewHolder.btn_default_car.setVisibility(View.GONE);
			viewHolder.btn_more_car.setVisibility(View.VISIBLE);
			viewHolder.btn_set_default.setVisibility(View.VISIBLE);
		} else if(infos.get(0).getIfdefault().equals("Y") && position == 1){
			viewHolder.btn_default_car.setVisibility(View.GONE);
			viewHolder.btn_more_car.setVisibility(View.VISIBLE);
			viewHolder.btn_set_default.setVisibility(View.VISIBLE);
		}else{
			//其余车型只显示设为默认按钮
			viewHolder.btn_default_car.setVisibility(View.GONE);
			viewHolder.btn_more_car.setVisibility(View.GONE);
			viewHolder.btn_set_default.setVisibility(View.VISIBLE);
		}
		// The remote picture is loaded only when the URL is non-blank and contains ".jpg" or
		// ".png". Any other value falls back to the bundled default car icon, which also replaces
		// a picture left on a recycled row.
		if (infos.get(position).getPicurl() != null && !infos.get(position).getPicurl().trim().equals("") && (infos.get(position).getPicurl().contains(".jpg") || infos.get(position).getPicurl().contains(".png"))) {

			viewHolder.iv_mycar.setAdjustViewBounds(true);
			viewHolder.iv_mycar.setScaleType(ImageView.ScaleType.FIT_XY);
			finalBitmap.display(viewHolder.iv_mycar, infos.get(position).getPicurl());
			System.out.println("position--------->" + position);

		} else {
			System.out.println("position--------->" + position);
			viewHolder.iv_mycar.setImageResource(R.drawable.zhxq_zntc_mycar_default_icon);
		}

		viewHolder.tv_name.setText(infos.get(position).getCarmodel());
		viewHolder.tv_type.setText(infos.get(position).getPlatenumber());
		viewHolder.btn_set_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyCarManagerActivity) mContext).setDefaultCarInfo(infos.get(selectId).getCarid());
			}
		});
		// Keeps the button from taking focus, so taps on the rest of the row still reach the
		// list's item click handling.
		viewHolder.btn_set_default.setFocusable(false);
		return convertView;
	}

	/**
	 * Caches one row's child views so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		private LinearLayout ll_mycar;
		private ImageView iv_mycar;
		private Button btn_default_car;
		private Button btn_more_car;
		private TextView tv_name;
		private TextView tv_type;
		private FButton btn_set_default;
	}

}
