/*
 * Lists Baidu map search results (PoiInfo) as numbered rows. Each row shows the name, the address
 * and the straight-line distance from the point held in LocationCurrentPoint's static latitude and
 * longitude. A row also offers a dial button, disabled when the result has no phone number, and a
 * route button that opens ZbfwRoutePlanActivity with the result's coordinates and name. Rows are
 * reused through a ViewHolder stored in the view tag, so each bind resets texts, visibilities and
 * listeners. The current location must be set before rows are drawn, because distances are
 * computed during binding.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.activity.zbfw.ZbfwRoutePlanActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class ZbfwPoiInfoAdapter extends BaseAdapter {
	/**
	 * The empty ArrayList is overwritten by the constructor argument, so passing null there still
	 * makes getCount throw.
	 */
	private List<PoiInfo> infos=new ArrayList<PoiInfo>();
	private LayoutInflater inflater;
	private Context mContext;
	public List<PoiInfo> getInfos() {
		return infos;
	}
	
	/**
	 * Does not call notifyDataSetChanged; the caller must do that after swapping in new results.
	 */
	public void setInfos(List<PoiInfo> infos) {
		this.infos = infos;
	}

	public ZbfwPoiInfoAdapter(Context context, List<PoiInfo> info) {
		this.mContext = context;
		this.infos = info;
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
		// Copied into a final local so the click listeners below can capture this row's position.
		final int selectId = position;
        ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_zbfw_poiinfo_item, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.iv_full1 = (ImageView) convertView.findViewById(R.id.iv_full1);
            viewHolder.iv_empty1 = (ImageView) convertView.findViewById(R.id.iv_empty1);
            viewHolder.iv_half_full1 = (ImageView) convertView.findViewById(R.id.iv_half_full1);
            viewHolder.iv_full2 = (ImageView) convertView.findViewById(R.id.iv_full2);
            viewHolder.iv_empty2 = (ImageView) convertView.findViewById(R.id.iv_empty2);
            viewHolder.iv_half_full2 = (ImageView) convertView.findViewById(R.id.iv_half_full2);
            viewHolder.iv_full3 = (ImageView) convertView.findViewById(R.id.iv_full3);
            viewHolder.iv_empty3 = (ImageView) convertView.findViewById(R.id.iv_empty3);
            viewHolder.iv_half_full3 = (ImageView) convertView.findViewById(R.id.iv_half_full3);
            viewHolder.iv_full4 = (ImageView) convertView.findViewById(R.id.iv_full4);
            viewHolder.iv_empty4 = (ImageView) convertView.findViewById(R.id.iv_empty4);
            viewHolder.iv_half_full4 = (ImageView) convertView.findViewById(R.id.iv_half_full4);
            viewHolder.iv_full5 = (ImageView) convertView.findViewById(R.id.iv_full5);
            viewHolder.iv_empty5 = (ImageView) convertView.findViewById(R.id.iv_empty5);
            viewHolder.iv_half_full5 = (ImageView) convertView.findViewById(R.id.iv_half_full5);
            viewHolder.iv_telephone = (ImageView) convertView.findViewById(R.id.iv_telephone);
            viewHolder.iv_no_telephone = (ImageView) convertView.findViewById(R.id.iv_no_telephone);
            viewHolder.ll_route = (LinearLayout) convertView.findViewById(R.id.ll_route);
            viewHolder.ll_telephone = (LinearLayout) convertView.findViewById(R.id.ll_telephone);
            
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A name longer than 15 characters is cut to its first 15 and followed by an ellipsis. The
        // prefix is the one-based row number: position + 1 is added as ints before the dot is
        // appended, so position 2 yields "3." and not "21.".
        if (infos.get(position).name.length()>15) {
        	viewHolder.tv_name.setText(new StringBuilder().append(position+1+".").append(infos.get(position).name.substring(0,15)).append("...").toString());
	    }else{
	    	viewHolder.tv_name.setText(new StringBuilder().append(position+1+".").append(infos.get(position).name).toString());
	    }
        // The distance is truncated to whole meters by the int cast. Each result's location must
        // be non-null, or this line throws.
        int distance = (int) DistanceUtil.getDistance(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude), new LatLng(infos.get(position).location.latitude, infos.get(position).location.longitude));
        // Below 1000 the value is shown in meters. Otherwise integer division gives whole
        // kilometers, so 1999 m shows as 1 and 2500 m as 2.
        if(distance<1000){
        	viewHolder.tv_distance.setText(new StringBuilder().append(distance).append("米").toString());
        }else{
        	viewHolder.tv_distance.setText(new StringBuilder().append(distance/1000).append("公里").toString());	
        }
        viewHolder.tv_address.setText(infos.get(position).address);
        viewHolder.ll_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        // A null or empty phone number swaps in the no-telephone icon and disables the dial area,
        // so taps do not fire its listener. The else branch restores both, because the row may be
        // recycled from one that had no number.
        if (infos.get(selectId).phoneNum==null||infos.get(selectId).phoneNum.equals("")) {
        	viewHolder.iv_telephone.setVisibility(View.GONE);
        	viewHolder.iv_no_telephone.setVisibility(View.VISIBLE);
        	viewHolder.ll_telephone.setEnabled(false);
		}else{
			viewHolder.iv_telephone.setVisibility(View.VISIBLE);
			viewHolder.iv_no_telephone.setVisibility(View.GONE);
			viewHolder.ll_telephone.setEnabled(true);
		}
        viewHolder.ll_telephone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+infos.get(selectId).phoneNum));
				mContext.startActivity(intent);
			}
		});
        // Tapping the route area passes the result's latitude and longitude as double extras and
        // its name under the keys latitude, longitude and name.
        viewHolder.ll_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,ZbfwRoutePlanActivity.class);
				intent.putExtra("latitude", infos.get(selectId).location.latitude);
				intent.putExtra("longitude",infos.get(selectId).location.longitude);
				intent.putExtra("name", infos.get(selectId).name);
				mContext.startActivity(intent);
				
			}
		});
		return convertView;
	}
	
 /**
  * Holds every child view, looked up once per inflated row, so rebinding needs no repeated
  * findViewById calls.
  */
 static class ViewHolder{
    	private TextView tv_name,tv_distance,tv_address,tv_price;
    	private ImageView iv_full1,iv_half_full1,iv_empty1;
    	private ImageView iv_full2,iv_half_full2,iv_empty2;
    	private ImageView iv_full3,iv_half_full3,iv_empty3;
    	private ImageView iv_full4,iv_half_full4,iv_empty4;
    	private ImageView iv_full5,iv_half_full5,iv_empty5;
    	private ImageView iv_telephone,iv_no_telephone;
    	private LinearLayout ll_route,ll_telephone;
    }

}
