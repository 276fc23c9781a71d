/*
 * Lists AlarmInfo entries by time and supports a delete mode in which each row shows a checkbox.
 * The checkbox state comes from checkPosition, a map from position to checked that is shared with
 * the caller through the constructor and the getter. Every bind recomputes isSelect and sets the
 * text of JjafAlarmListActivity's static select-all button from that map. Tapping a row opens
 * JjafAlarmPhotoActivity with the alarm and the cuid, or shows a toast when the alarm has no first
 * image.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.jjaf.JjafAlarmListActivity;
import norrira.com.cn.zhxq.activity.jjaf.JjafAlarmPhotoActivity;
import norrira.com.cn.zhxq.bean.monitor.AlarmInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class JjafAlarmListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AlarmInfo> list;
	private Context ctx;
	/**
	 * The constructor replaces this empty map with its argument, so the adapter reads the caller's
	 * own map.
	 */
	private Map<Integer, Boolean> checkPosition = new HashMap<Integer, Boolean>();
	private boolean isDeleteMode = false;
	private boolean isSelect = false;
	String cuid = "";
	Holder holder = null;
	FinalBitmap finalBitmap;

	public JjafAlarmListAdapter(Context context, List<AlarmInfo> list,
			String cuid, Map<Integer, Boolean> checkPosition) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.cuid = cuid;
		this.checkPosition = checkPosition;
		finalBitmap = FinalBitmap.create(ctx);
	}

	public List<AlarmInfo> getList() {
		return list;
	}

	public void setList(List<AlarmInfo> list) {
		this.list = list;
	}

	public Map<Integer, Boolean> getCheckPosition() {
		return checkPosition;
	}

	public void setCheckPosition(Map<Integer, Boolean> checkPosition) {
		this.checkPosition = checkPosition;
	}

	public boolean isDeleteMode() {
		return isDeleteMode;
	}

	public void setDeleteMode(boolean isDeleteMode) {
		this.isDeleteMode = isDeleteMode;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tv_name, tv_other;
		private LinearLayout ll_item;
		public CheckBox cb_delete;
	}

	@Override
	public View getView(final int selectId, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.zhxq_jjaf_alarm_item,
					null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
			holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);

			convertView.setTag(holder);
		}

		// The Holder is always read back from the tag, because the holder field only points at the
		// most recently inflated row.
		Holder views = (Holder) convertView.getTag();

		final AlarmInfo info = list.get(selectId);
		views.tv_name.setText(info.getTime());
		views.tv_other.setVisibility(View.GONE);

		if (isDeleteMode == true) {
			views.cb_delete.setVisibility(View.VISIBLE);
			// The slide-in animation is attached only while no row is checked yet.
			if (!checkPosition.containsValue(true)) {
				views.cb_delete.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.push_right_in));
			}
		} else {
			views.cb_delete.setVisibility(View.GONE);
		}

		if (checkPosition != null && checkPosition.size() > 0) {
			// Once the map is non-empty, it must hold an entry for every position. A missing key
			// unboxes null and throws NullPointerException.
			views.cb_delete.setChecked(checkPosition.get(selectId));
		}

		if (checkPosition.containsValue(true)) {
			isSelect = true;
		} else {
			isSelect = false;
		}

		// The button reads "取消全选" whenever no entry is false, which includes an empty map. With
		// {0=true, 1=false}, it reads "全选" and isSelect is true.
		if (!checkPosition.containsValue(false)) {
			JjafAlarmListActivity.btn_allchoose.setText("取消全选");
		} else {
			JjafAlarmListActivity.btn_allchoose.setText("全选");
		}

		views.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An alarm without a first image only gets a toast. Otherwise the whole AlarmInfo
				// is passed as a Serializable extra, so the bean must implement Serializable or
				// the cast throws ClassCastException.
				if(TextUtils.isEmpty(list.get(selectId).getImg1())){
					Toast.makeText(ctx, "暂无图片查看！", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(ctx, JjafAlarmPhotoActivity.class);
					intent.putExtra("alarminfo", (Serializable)list.get(selectId));
					intent.putExtra("cuid", cuid);	
					ctx.startActivity(intent);				
				}
			}
		});
		
		return convertView;
	}
}
