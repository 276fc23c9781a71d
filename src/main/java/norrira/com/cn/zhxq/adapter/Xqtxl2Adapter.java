/*
 * Feeds an expandable contact directory. Each XqtxlInfoType is a group: its calltype is the header
 * and its getData list supplies the child entries, each shown with a name and phone number. Group
 * headers get one of ten icons chosen by position. Child rows carry call and text-message buttons
 * that hand the number to the system dialer or SMS app through intents. Both kinds of view are
 * reused through holder objects kept in the view tag, so all text, visibility and listeners are
 * reset on every bind, and setList swaps the data and triggers a redraw.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.XqtxlInfo;
import norrira.com.cn.zhxq.bean.XqtxlInfoType;

import java.util.List;

public class Xqtxl2Adapter extends BaseExpandableListAdapter {
	
	private List<XqtxlInfoType> list;
	private LayoutInflater mInflater;
	private Context ctx;
	
	/**
	 * checkGp and checkCp start at -1 in the constructor and are only read through their getters;
	 * nothing in this class changes them.
	 */
	private int checkGp;
	
	private int checkCp;
	
	public Xqtxl2Adapter(Context ctx, List<XqtxlInfoType> list) {
		
		this.ctx = ctx;
		this.list = list;
		
		checkGp = -1;
		checkCp = -1;
		mInflater = LayoutInflater.from(ctx);
	}
	
	/**
	 * Notifies the expandable list right after the swap, so groups and children are redrawn from
	 * the new list.
	 */
	public void setList(List<XqtxlInfoType> list){
	    this.list = list;
	    notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Group and child counts are read straight from the nested lists, so a group whose getData
		// returns null throws here.
		return list.get(groupPosition).getData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return list.get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
	
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	/**
	 * Ids are plain positions, which shift when the data changes, so the adapter reports them as
	 * not stable.
	 */
	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder groupHolder;
		if(null == convertView) {
		    
		    convertView = mInflater.inflate(R.layout.zhxq_xqtxl_group_item_2, null);
		    
			groupHolder = new GroupHolder();

			groupHolder.tv_calltype = (TextView) convertView.findViewById(R.id.tv_calltype);
			
			groupHolder.ivlogo = (ImageView) convertView.findViewById(R.id.ivlogo);

			convertView.setTag(groupHolder);

		} else {

			groupHolder = (GroupHolder)convertView.getTag();
		}
		
		groupHolder.tv_calltype.setText(list.get(groupPosition).getCalltype());
		
		// The icon repeats every ten groups: position 13 gives 13 % 10 = 3 and shows the same icon
		// as position 3. The ten branches cover every remainder of a non-negative position, so a
		// recycled header always has its icon overwritten.
		if (groupPosition%10==0) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_cyhm));
		}
		else if (groupPosition%10==1) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_tjdh));
		}
		else if (groupPosition%10==2) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_yh));
		}
		else if (groupPosition%10==3) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_ggfw));
		}
		else if (groupPosition%10==4) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_txkf));
		}
		else if (groupPosition%10==5) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_tlhk));
		}
		else if (groupPosition%10==6) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_kdkf));
		}
		else if (groupPosition%10==7) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_sjkf));
		}
		else if (groupPosition%10==8) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_jbts));
		}
		
		else if (groupPosition%10==9) {
			groupHolder.ivlogo.setImageDrawable(ctx.getResources().getDrawable(R.drawable.zhxq_fwdh_dqcs));
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
	    if(null == convertView) {
            
            convertView = mInflater.inflate(R.layout.zhxq_xqtxl_item_2, null);
            
            childHolder = new ChildHolder();

            childHolder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			childHolder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
			childHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
			
			childHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            
            convertView.setTag(childHolder);

        } else {

            childHolder = (ChildHolder)convertView.getTag();
        }
		
		// The entry is cast to XqtxlInfo, so every item in a group's data list must be of that
		// type.
		XqtxlInfo xqtxlInfo=(XqtxlInfo) list.get(groupPosition).getData().get(childPosition);
		
		// The message icon is hidden first so that a recycled row that showed it for a mobile
		// number does not keep it for one that is not.
		childHolder.iv_message.setVisibility(View.GONE);
		
		// A null or empty number becomes "", so the value captured by the listeners below is never
		// null.
		String phone = "";
		
		if (TextUtils.isEmpty(xqtxlInfo.getPhonenum())) {
			phone = "";
		}
		else{
			phone = xqtxlInfo.getPhonenum();
			// only 11-digit numbers starting with 1 (mobile numbers) can receive SMS
			if (phone.startsWith("1")&&phone.length()==11) {
				childHolder.iv_message.setVisibility(View.VISIBLE);
			}
		}
		
		childHolder.tv_name.setText(xqtxlInfo.getUsername());
		childHolder.tv_phone.setText(xqtxlInfo.getPhonenum());
		
		// The number is copied into a final local so both click listeners capture this row's
		// value.
		final String s = phone;
		
		childHolder.iv_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only reachable while the icon is visible, which means the number has 11 digits
				// and starts with 1.
				Intent intent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("smsto://" + s));
				ctx.startActivity(intent);

			}
		});
		
		childHolder.iv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty number skips the call. ACTION_CALL places the call at once and requires
				// the CALL_PHONE permission; without it startActivity throws a SecurityException.
				if (!TextUtils.isEmpty(s)) {
					
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ s));
					ctx.startActivity(intent);
				}

			}
		});

		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// Children report themselves as not selectable, so interaction with a child row goes only
		// through its call and message icons.
		return false;
	}

	public int getCheckCp() {
		return checkCp;
	}

	public int getCheckGp() {
		return checkGp;
	}
	
	public class GroupHolder {

		TextView tv_calltype;
		ImageView ivlogo;

	}
	
	public class ChildHolder {

		ImageView iv_phone;
		ImageView iv_message;
		ImageView iv_line;
		TextView tv_name;
		TextView tv_phone;
	}
}
