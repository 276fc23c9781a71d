/*
 * Turns a list of WybxInfo groups into an expandable list. Each group shows a name, an icon chosen
 * from the group's bid and an up or down arrow; its children are the strings in its getBtypeinfo
 * list. At most one child across all groups is checked at a time, recorded by the pair checkGp and
 * checkCp. The checkbox click listener updates that pair and calls notifyDataSetChanged, and
 * getChildView redraws every checkbox from it. Children of the group named "其他" show a text field
 * instead, and a shared TextWatcher copies its text into the static WybxActivity.otherContent.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.wybx.WybxActivity;
import norrira.com.cn.zhxq.bean.WybxInfo;
import norrira.com.cn.zhxq.util.LogMgr;

import java.util.List;

public class WybxAdapter extends BaseExpandableListAdapter {
	private Context ctx;
	private List<WybxInfo> list;
	/**
	 * Group and child position of the checked child; both are -1 when nothing is checked, which is
	 * the state the constructor sets.
	 */
	private int checkGp;
	private int checkCp;
	private LayoutInflater mInflater;

	public WybxAdapter(Context context, List<WybxInfo> list) {
		this.ctx = context;
		this.list = list;
		checkGp = -1;
		checkCp = -1;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getBtypeinfo().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getBtypeinfo().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are only the child position, so children in different groups share ids, and
	 * hasStableIds reports false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhxq_wybx_group_item,
					null);
			groupHolder = new GroupHolder();
			groupHolder.iv_cglogo = (ImageView) convertView
					.findViewById(R.id.iv_cglogo);
			groupHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			groupHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.tv_name.setText(list.get(groupPosition).getBtype());

		// A numeric bid of 1 to 11 selects icons zhxq_wybx_1 to zhxq_wybx_11. Any other number,
		// and a null or empty bid, uses zhxq_wybx_12. A bid that is not an integer makes
		// Integer.parseInt throw.
		if (!TextUtils.isEmpty(list.get(groupPosition).getBid())) {
			int bid = Integer.parseInt(list.get(groupPosition).getBid());
			switch (bid) {
			case 1:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_1);
				break;
			case 2:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_2);
				break;
			case 3:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_3);
				break;
			case 4:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_4);
				break;
			case 5:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_5);
				break;
			case 6:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_6);
				break;
			case 7:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_7);
				break;
			case 8:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_8);
				break;
			case 9:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_9);
				break;
			case 10:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_10);
				break;
			case 11:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_11);
				break;
			default:
				groupHolder.iv_cglogo
						.setBackgroundResource(R.drawable.zhxq_wybx_12);
				break;
			}
		} else {
			groupHolder.iv_cglogo
					.setBackgroundResource(R.drawable.zhxq_wybx_12);
		}
		if (isExpanded) {
			groupHolder.iv_arrow.setBackgroundResource(R.drawable.zhxq_up_allow);
		} else {
			groupHolder.iv_arrow
					.setBackgroundResource(R.drawable.zhxq_down_allow);
		}

		// Runs after the bid switch, so a group named "其他" gets icon 12 whatever its bid says.
		if (list.get(groupPosition).getBtype().toString().equals("其他")) {
			groupHolder.iv_cglogo
					.setBackgroundResource(R.drawable.zhxq_wybx_12);
		}
		return convertView;
	}

	public class GroupHolder {
		ImageView iv_cglogo;
		ImageView iv_arrow;
		TextView tv_name;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhxq_wybx_child_item, null);
			childHolder = new ChildHolder();
			childHolder.ll_wybx = (LinearLayout) convertView
					.findViewById(R.id.ll_wybx);
			childHolder.cb_subject = (CheckBox) convertView
					.findViewById(R.id.cb_subject);
			childHolder.tv_subject = (TextView) convertView
					.findViewById(R.id.tv_subject);
			childHolder.et_other = (EditText) convertView
					.findViewById(R.id.et_other);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		String text = (String) list.get(groupPosition).getBtypeinfo().get(childPosition);
		LogMgr.showLog("text---------------------------->" + text);
		childHolder.tv_subject.setText(text);

		// The checked state is rebuilt from checkGp and checkCp on every bind, so a recycled row
		// never keeps the checkbox state of the child it showed before.
		if (checkGp == groupPosition && checkCp == childPosition) {
			childHolder.cb_subject.setChecked(true);
		} else {
			childHolder.cb_subject.setChecked(false);
		}
		// Clicking the checked child clears the selection, and clicking any other child moves the
		// selection there. notifyDataSetChanged then rebinds the visible rows, which unchecks the
		// previous box. Example: with (0,2) checked, a click on (1,0) sets the pair to 1 and 0,
		// and a second click on (1,0) resets both to -1. The listener is replaced on every bind so
		// it captures this row's current positions.
		childHolder.cb_subject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkGp == groupPosition && checkCp == childPosition) {
					checkGp = -1;
					checkCp = -1;
				} else {
					checkGp = groupPosition;
					checkCp = childPosition;
				}
				notifyDataSetChanged();
				onGroupExpanded(groupPosition);
			}
		});

		// In the "其他" group the checkbox row is hidden and the EditText is shown, made focusable
		// and given focus.
		if (list.get(groupPosition).getBtype().toString().equals("其他")) {
			childHolder.ll_wybx.setVisibility(View.GONE);
			childHolder.et_other.setVisibility(View.VISIBLE);
			childHolder.et_other.addTextChangedListener(mTextWatcher);
			childHolder.et_other.setFocusable(true);
			childHolder.et_other.setFocusableInTouchMode(true);
			childHolder.et_other.setClickable(true);
			childHolder.et_other.requestFocus();
		} else {
			childHolder.ll_wybx.setVisibility(View.VISIBLE);
			childHolder.et_other.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ChildHolder {
		LinearLayout ll_wybx;
		CheckBox cb_subject;
		TextView tv_subject;
		EditText et_other;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Shared by every "其他" EditText. onTextChanged keeps the latest full text, and
	 * afterTextChanged publishes it to WybxActivity.otherContent and shows a toast once the text
	 * reaches 48 characters or more.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		private String text = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int after) {
			text = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			WybxActivity.otherContent = text;
			if (text.length() >= 48) {
				Toast.makeText(ctx, "最多填写48个字符", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Both getters return -1 when no child is checked.
	 */
	public int getCheckCp() {
		return checkCp;
	}

	public int getCheckGp() {
		return checkGp;
	}
}
