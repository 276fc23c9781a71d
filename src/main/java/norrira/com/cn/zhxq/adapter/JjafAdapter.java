/*
 * Shows one row per Monitor. Each row has a logo, the name, a state text with a coloured dot, and
 * a settings icon that opens JjafSetActivity for that item. Rows are recycled through a Holder
 * kept in the view's tag. setList swaps the data and redraws. getView maps the state letter from
 * the bean to a label and an icon.
 */
package norrira.com.cn.zhxq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.jjaf.JjafSetActivity;
import norrira.com.cn.zhxq.bean.monitor.Monitor;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class JjafAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Monitor> list;
	private Activity ctx;
	private FinalBitmap fb;

	public JjafAdapter(Activity ctx, List<Monitor> list) {
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		fb = FinalBitmap.create(ctx);
	}
	
	public void setList(List<Monitor> list) {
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
		private ImageView iv_logo, iv_state, iv_set;
		private TextView tv_name, tv_state;
	}

	@Override
	public View getView(final int selectId, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.zhxq_jjaf_item_1, null);
			holder.iv_logo = (ImageView) convertView
					.findViewById(R.id.iv_logo);
			holder.iv_state = (ImageView) convertView
					.findViewById(R.id.iv_state);
			holder.iv_set = (ImageView) convertView.findViewById(R.id.iv_set);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Monitor monitor = list.get(selectId);
		// With a logo URL, FinalBitmap loads the image and uses the default icon both while
		// loading and on failure; that default bitmap is decoded again on each bind. Without a
		// URL, the default icon is set directly, which also replaces a picture left over from a
		// recycled row.
		if (!TextUtils.isEmpty(monitor.getLogo())) {
			Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.zhxq_jjaf_default_icon);
			fb.display(holder.iv_logo, monitor.getLogo(), bmp, bmp);
		} else {
			holder.iv_logo.setImageResource(R.drawable.zhxq_jjaf_default_icon);
		}
		holder.tv_name.setText(monitor.getName());
		// These defaults cover any state letter not matched below, so an unknown letter shows the
		// same as "T". Matching ignores letter case. A null state throws NullPointerException.
		String state = "未知状态";
		int image = R.drawable.zhxq_jjaf_circle_yellow_state_icon;
		if (monitor.getState().equalsIgnoreCase("Y")) {
			// 在线
			state = "在线";
			image = R.drawable.zhxq_jjaf_circle_green_state_icon;
		} else if (monitor.getState().equalsIgnoreCase("S")) {
			// 停机
			state = "停机";
			image = R.drawable.zhxq_jjaf_circle_red_state_icon;
		}
		else if (monitor.getState().equalsIgnoreCase("C")) {
			// 连接中
			state = "连接中";
			image = R.drawable.zhxq_jjaf_circle_orange_state_icon;
		}
		else if (monitor.getState().equalsIgnoreCase("N")) {
			// 不在线
			state = "不在线";
			image = R.drawable.zhxq_jjaf_circle_gray_state_icon;
		}
		else if (monitor.getState().equalsIgnoreCase("T")) {
			// 未知状态
			state = "未知状态";
			image = R.drawable.zhxq_jjaf_circle_yellow_state_icon;
		}
		holder.tv_state.setText(state);
		holder.iv_state.setBackgroundResource(image);
		// Set again on each bind so that a recycled row opens settings for its current position.
		// Both the position and that item's cuid are passed as extras.
		holder.iv_set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, JjafSetActivity.class);
				intent.putExtra("position", selectId);
				intent.putExtra("cuid", list.get(selectId).getCuid());
				ctx.startActivity(intent);
			}
		});

		return convertView;
	}

}
