/*
 * Lists saved items by subject, with a delete mode in which each row shows a checkbox instead of
 * an arrow. The checked rows are held in the deleteList passed in, which is shared with the host
 * WdscActivity. The adapter only reads that list; checkbox clicks ask the activity to add or
 * remove a position and then redraw. setIsDelete switches mode without refreshing, so callers must
 * call notifyDataSetChanged afterwards. The context must be a WdscActivity.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.WdscActivity;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.util.LogMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class WdscAdapter extends BaseAdapter {
	private List<RmhtInfo> list;

	private Context ctx;
	private boolean isDelete;
	/**
	 * Holds row positions rather than item ids, so its entries are indexes into list.
	 */
	private List<Integer> deleteList;
	private LayoutInflater mInflater;

	public WdscAdapter(Context ctx, List<RmhtInfo> list, List<Integer> deleteList) {
		this.ctx = ctx;
		this.list = list;
		this.deleteList = deleteList;
		this.isDelete = false;
		mInflater = LayoutInflater.from(ctx);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.zhxq_grzx_wdsc_item, null);
			holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		LogMgr.showLog("isDelete--------------->" + isDelete);

		RmhtInfo rmhtInfo = list.get(position);
		LogMgr.showLog("rmhtInfo.getTid()--------------->" + rmhtInfo.getTid());

		if (isDelete) {
			holder.cb_delete.setVisibility(View.VISIBLE);
			holder.iv_arrow.setVisibility(View.GONE);
			// Each tick is taken from deleteList on every call rather than from the view, so a
			// recycled row cannot show another row's tick.
			if (deleteList.contains(position)) {
				holder.cb_delete.setChecked(true);
			} else {
				holder.cb_delete.setChecked(false);
			}
		} else {
			holder.cb_delete.setVisibility(View.GONE);
			holder.iv_arrow.setVisibility(View.VISIBLE);

			// Outside delete mode the hidden box is also cleared.
			holder.cb_delete.setChecked(false);
		}

		// The raw subject is shown first and stays only if decoding throws
		// UnsupportedEncodingException. URLDecoder turns '+' into a space and %XX sequences into
		// UTF-8 characters, so "a%20b+c" becomes "a b c".
		holder.tv_name.setText(rmhtInfo.getSubject());
		try {
			String content = URLDecoder.decode(rmhtInfo.getSubject(), "UTF-8");
			holder.tv_name.setText(content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		holder.cb_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles by membership: a position already in deleteList is removed through the
				// activity, and any other is added. The redraw then reads the updated list back
				// into the checkboxes.
				if (deleteList.contains(position)) {
					((WdscActivity) ctx).removePosition(position);
				} else {
					((WdscActivity) ctx).addPosition(position);
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public class Holder {

		CheckBox cb_delete;
		TextView tv_name;
		ImageView iv_arrow;
	}
}
