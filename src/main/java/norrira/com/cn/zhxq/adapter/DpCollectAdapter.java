/*
 * Shows a list of WmshInfo records as rows with each name, plus a delete checkbox per row when
 * delete mode is on. The caller supplies a map from row position to checked state. getView reads
 * that map to tick each checkbox, to recompute isSelect, and to set the label of
 * DpCollectActivity's static all-choose button. Tapping a row opens WmshDetailActivity with that
 * row's position. The delete-mode and selection flags are read only when rows are rendered.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.DpCollectActivity;
import norrira.com.cn.zhxq.activity.wmsh.WmshDetailActivity;
import norrira.com.cn.zhxq.bean.WmshInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * @Description: 店铺收藏适配器
 */
public class DpCollectAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<WmshInfo> infos;
	FinalBitmap finalBitmap;
	/**
	 * The constructor replaces this initial map with the caller's map, so both sides share one map
	 * keyed by row position.
	 */
	private Map<Integer, Boolean> checkPosition = new HashMap<Integer, Boolean>();
	private boolean isDeleteMode = false;
	/**
	 * getView overwrites this on every call: it becomes true when any map value is true.
	 */
	private boolean isSelect = false;

	public DpCollectAdapter(Context context, List<WmshInfo> infos,
			Map<Integer, Boolean> checkPosition) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.infos = infos;
		this.checkPosition = checkPosition ;
		finalBitmap = FinalBitmap.create(context);

	}

	public List<WmshInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<WmshInfo> infos) {
		this.infos = infos;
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

	/**
	 * Set only when a new row view is inflated; getView reads the holder back from the view's tag,
	 * so recycled views get their own holder.
	 */
	Holder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.zhxq_grzx_dpcollect_item,
					null);
			holder.cb_delete = (CheckBox) convertView
					.findViewById(R.id.cb_delete);
			holder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);

		}
		Holder views = (Holder) convertView.getTag();
		views.tv_name.setText(infos.get(position).getCname());

		if (isDeleteMode) {
			views.cb_delete.setVisibility(View.VISIBLE);
			// The slide-in animation plays only while nothing is checked, so ticking a box does
			// not replay it when rows are redrawn.
			if (!checkPosition.containsValue(true)) {
				views.cb_delete.setAnimation(AnimationUtils.loadAnimation(
						mContext, R.anim.push_right_in));
			}
		} else {
			views.cb_delete.setVisibility(View.GONE);
		}
		// A non-empty map needs an entry for every position, because the Boolean it returns is
		// unboxed into setChecked.
		if (checkPosition != null && checkPosition.size() > 0) {
			views.cb_delete.setChecked(checkPosition.get(position));
		}
		if (checkPosition.containsValue(true)) {
			isSelect = true;
		} else {
			isSelect = false;
		}
		// No false value means all rows are checked, so the button offers to clear them. For
		// example, {0:true, 1:true} gives 取消全选, {0:true, 1:false} gives 全选, and an empty map also
		// gives 取消全选.
		if (!checkPosition.containsValue(false)) {
			DpCollectActivity.btn_allchoose.setText("取消全选");
		} else {
			DpCollectActivity.btn_allchoose.setText("全选");
		}
		views.ll_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(mContext,WmshDetailActivity.class);
				 // Only the row index is passed, not the WmshInfo record itself.
				 intent.putExtra("position", position);
				 intent.putExtra("lable", "店铺收藏");
				 mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	public class Holder {
		public TextView tv_name;
		public ImageView iv_arrow;
		public CheckBox cb_delete;
		LinearLayout ll_content;
	}
}
