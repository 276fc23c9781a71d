/*
 * Binds a list of XqChooseInfo items to rows of a selectable list. Each row shows the item's name,
 * and a tap on the row goes back to the hosting SelectXqActivity with that row's position. Rows
 * are inflated once and reused through a ViewHolder kept in the view tag, so every getView call
 * rebinds the text and the click listener.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.XqChooseInfo;
import norrira.com.cn.zhxq.login.SelectXqActivity;

import java.util.List;

public class XqChooseAdapter extends BaseAdapter {
	private List<XqChooseInfo> infos;
	private LayoutInflater inflater;
	private Context mContext;
	
	public List<XqChooseInfo> getInfos() {
		return infos;
	}
	
	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must do that
	 * for the list to redraw.
	 */
	public void setInfos(List<XqChooseInfo> infos) {
		this.infos = infos;
	}

	public XqChooseAdapter(Context context,List<XqChooseInfo> list) {
		this.infos = list;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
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
		// The position is copied into a final local so the click listener created below can
		// capture it.
		final int selectId = position;
        ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_select_xq_item, null);

            viewHolder=new ViewHolder();
            viewHolder.ll_xq=(LinearLayout) convertView.findViewById(R.id.ll_xq);
            viewHolder.tv_xq=(TextView) convertView.findViewById(R.id.tv_xq);
            viewHolder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_xq.setText(infos.get(position).getName());

        // getStatus must not return null here, or equalsIgnoreCase throws.
        if (!infos.get(position).getStatus().equalsIgnoreCase("Y")) {
			viewHolder.tv_status.setVisibility(View.GONE);
			viewHolder.tv_status.setText("未签约小区");
			
		}
        else{
        	viewHolder.tv_status.setVisibility(View.GONE);
        }
        
        // The listener is set again on every bind because a recycled row would otherwise still
        // report the position it was first built for. The cast requires the adapter's context to
        // be a SelectXqActivity; any other context throws ClassCastException on tap.
        viewHolder.ll_xq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SelectXqActivity)mContext).startActivity(selectId);
			}
		});

		return convertView;
	}
	
 static class ViewHolder{
    	
    	private TextView tv_xq,tv_status;
    	private LinearLayout ll_xq;
    }

}
