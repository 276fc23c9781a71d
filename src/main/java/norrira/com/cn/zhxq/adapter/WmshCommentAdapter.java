/*
 * Turns a list of WmshCommentInfo records into list rows that show a nickname, a formatted log
 * time, the comment text and a five-star rating. getView inflates a row only when no recycled row
 * is given. It caches that row's views in a ViewHolder stored as the view's tag, then rebinds
 * every cached view on each call. Each record's rating string is parsed to a float and handed to
 * setRating. setRating picks one of eleven fixed star patterns by toggling the visibility of a
 * full, a half and an empty icon at each of the five star positions.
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
import norrira.com.cn.zhxq.bean.WmshCommentInfo;
import norrira.com.cn.zhxq.util.ContextUtil;

import java.util.List;

public class WmshCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Backing list, kept by reference as passed in. getCount, getItem and getView all read it
	 * directly, so later changes to it appear on the next rebind.
	 */
	private List<WmshCommentInfo> infos;

	public WmshCommentAdapter(Context context, List<WmshCommentInfo> infos) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	/**
	 * Returns the same list the adapter reads, so changes made through it change what the rows
	 * show once the list view rebinds.
	 */
	public List<WmshCommentInfo> getInfos() {
		return infos;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller has to notify
	 * the list view for the rows to refresh.
	 */
	public void setInfos(List<WmshCommentInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the WmshCommentInfo at that position as a plain Object; callers cast it back.
		return infos.get(position);
	}

	/**
	 * Ids are just positions, so an id does not follow a record if the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses the view-holder pattern: findViewById runs only when a fresh row is inflated, and later
	 * calls reuse the holder taken from the tag. Every field of the row is set on each call,
	 * because a recycled row still shows the values of whichever record it displayed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_wmsh_comment_item,
					null);
			// The fifteen star icons are three per position, a full, an empty and a half-full
			// image at each of positions 1 to 5; every branch of setRating shows exactly one of
			// the three at each position.
			viewHolder = new ViewHolder();
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			viewHolder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			viewHolder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);

			viewHolder.iv_full1 = (ImageView) convertView
					.findViewById(R.id.iv_full1);
			viewHolder.iv_empty1 = (ImageView) convertView
					.findViewById(R.id.iv_empty1);
			viewHolder.iv_half_full1 = (ImageView) convertView
					.findViewById(R.id.iv_half_full1);
			
			viewHolder.iv_full2 = (ImageView) convertView
					.findViewById(R.id.iv_full2);
			viewHolder.iv_empty2 = (ImageView) convertView
					.findViewById(R.id.iv_empty2);
			viewHolder.iv_half_full2 = (ImageView) convertView
					.findViewById(R.id.iv_half_full2);
			
			viewHolder.iv_full3 = (ImageView) convertView
					.findViewById(R.id.iv_full3);
			viewHolder.iv_empty3 = (ImageView) convertView
					.findViewById(R.id.iv_empty3);
			viewHolder.iv_half_full3 = (ImageView) convertView
					.findViewById(R.id.iv_half_full3);
			
			viewHolder.iv_full4 = (ImageView) convertView
					.findViewById(R.id.iv_full4);
			viewHolder.iv_empty4 = (ImageView) convertView
					.findViewById(R.id.iv_empty4);
			viewHolder.iv_half_full4 = (ImageView) convertView
					.findViewById(R.id.iv_half_full4);
			
			viewHolder.iv_full5 = (ImageView) convertView
					.findViewById(R.id.iv_full5);
			viewHolder.iv_empty5 = (ImageView) convertView
					.findViewById(R.id.iv_empty5);
			viewHolder.iv_half_full5 = (ImageView) convertView
					.findViewById(R.id.iv_half_full5);

			// Storing the holder as the tag is what lets the else branch below recover the cached
			// views from a recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_nickname.setText(infos.get(position).getUname());
		viewHolder.tv_comment_time.setText(ContextUtil.formateTime(infos.get(
				position).getLogtime()));
		viewHolder.tv_comment.setText(infos.get(position).getContent());
		// The rating arrives as a string from getStart. Null or whitespace-only means no rating
		// and goes to setRating(0), which shows five empty stars. Any other value goes through
		// Float.parseFloat, and a non-numeric value throws NumberFormatException out of getView
		// because nothing here catches it.
		if (infos.get(position).getStart() != null
				&& !infos.get(position).getStart().trim().equals("")) {
			setRating(Float.parseFloat(infos.get(position).getStart()),
					viewHolder);
		} else {
			setRating(0, viewHolder);

		}

		return convertView;
	}

	/**
	 * Matches level by exact equality against the ten half-step values 0.5 to 5.0. Every other
	 * value reaches the final else and shows five empty stars; that includes 0, negatives,
	 * in-between values such as 3.2, and anything above 5. Exact comparison works for inputs like
	 * "3.5" because halves are exactly representable in float. Each branch sets all fifteen icons,
	 * not just the changed ones, because the holder may belong to a recycled row whose earlier
	 * rating left other icons visible.
	 */
	private void setRating(float level, ViewHolder viewHolder) {
		// For 0.5 there is no full star: the half icon shows at position 1 and empty icons at
		// positions 2 to 5.
		if (level == 0.5) {
			viewHolder.iv_full1.setVisibility(View.GONE);
			viewHolder.iv_full2.setVisibility(View.GONE);
			viewHolder.iv_full3.setVisibility(View.GONE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.VISIBLE);
			viewHolder.iv_empty3.setVisibility(View.VISIBLE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 1.0) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.GONE);
			viewHolder.iv_full3.setVisibility(View.GONE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.VISIBLE);
			viewHolder.iv_empty3.setVisibility(View.VISIBLE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 1.5) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.GONE);
			viewHolder.iv_full3.setVisibility(View.GONE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.VISIBLE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 2.0) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.GONE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.VISIBLE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 2.5) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.GONE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.GONE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.VISIBLE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 3.0) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.VISIBLE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.GONE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 3.5) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.VISIBLE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.GONE);
			viewHolder.iv_empty4.setVisibility(View.GONE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.VISIBLE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 4.0) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.VISIBLE);
			viewHolder.iv_full4.setVisibility(View.VISIBLE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.GONE);
			viewHolder.iv_empty4.setVisibility(View.GONE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else if (level == 4.5) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.VISIBLE);
			viewHolder.iv_full4.setVisibility(View.VISIBLE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.GONE);
			viewHolder.iv_empty4.setVisibility(View.GONE);
			viewHolder.iv_empty5.setVisibility(View.GONE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.VISIBLE);
		} else if (level == 5.0) {
			viewHolder.iv_full1.setVisibility(View.VISIBLE);
			viewHolder.iv_full2.setVisibility(View.VISIBLE);
			viewHolder.iv_full3.setVisibility(View.VISIBLE);
			viewHolder.iv_full4.setVisibility(View.VISIBLE);
			viewHolder.iv_full5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_empty1.setVisibility(View.GONE);
			viewHolder.iv_empty2.setVisibility(View.GONE);
			viewHolder.iv_empty3.setVisibility(View.GONE);
			viewHolder.iv_empty4.setVisibility(View.GONE);
			viewHolder.iv_empty5.setVisibility(View.GONE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		} else {
			viewHolder.iv_full1.setVisibility(View.GONE);
			viewHolder.iv_full2.setVisibility(View.GONE);
			viewHolder.iv_full3.setVisibility(View.GONE);
			viewHolder.iv_full4.setVisibility(View.GONE);
			viewHolder.iv_full5.setVisibility(View.GONE);
			
			viewHolder.iv_empty1.setVisibility(View.VISIBLE);
			viewHolder.iv_empty2.setVisibility(View.VISIBLE);
			viewHolder.iv_empty3.setVisibility(View.VISIBLE);
			viewHolder.iv_empty4.setVisibility(View.VISIBLE);
			viewHolder.iv_empty5.setVisibility(View.VISIBLE);
			
			viewHolder.iv_half_full1.setVisibility(View.GONE);
			viewHolder.iv_half_full2.setVisibility(View.GONE);
			viewHolder.iv_half_full3.setVisibility(View.GONE);
			viewHolder.iv_half_full4.setVisibility(View.GONE);
			viewHolder.iv_half_full5.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the row's three text views and fifteen star icons so getView does not search the view
	 * tree on every rebind. The digit in each icon name is the star position, 1 to 5, that
	 * setRating addresses.
	 */
	static class ViewHolder {
		private TextView tv_nickname;
		private TextView tv_comment_time;
		private TextView tv_comment;
		private ImageView iv_full1;
		private ImageView iv_empty1;
		private ImageView iv_half_full1;
		private ImageView iv_full2;
		private ImageView iv_empty2;
		private ImageView iv_half_full2;
		private ImageView iv_full3;
		private ImageView iv_empty3;
		private ImageView iv_half_full3;
		private ImageView iv_full4;
		private ImageView iv_empty4;
		private ImageView iv_half_full4;
		private ImageView iv_full5;
		private ImageView iv_empty5;
		private ImageView iv_half_full5;
	}
}
