/*
 * Adapter for the coupon-choice dialog, showing one row per coupon plus a trailing "不使用优惠券" (no
 * coupon) row. Each coupon row takes its check icon from that coupon's selection flag. The
 * trailing row shows as checked only when no coupon in the list is selected, so exactly one row
 * looks checked whenever at most one coupon is flagged.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.Coupons;
import com.syroto.yihome.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MerchantDialogAdapter extends CommonAdapter {
	
	private List<Coupons> list = new ArrayList<Coupons>();
	
	private FinalBitmap finalBitmap;
	
	public MerchantDialogAdapter(Context context, List<Coupons> list) {
		super(context);
		this.list = list;
		finalBitmap = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		// The extra slot is the no-coupon row: with 3 coupons this returns 4, and position 3 is
		// that row.
		return list.size()+1;
	}
	/**
	 * Swaps in a new backing list; rows change only when the list view next asks for them.
	 */
	public void setList(List<Coupons> list){
		this.list=list;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, because the last position has no Coupons object behind it.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder_personal_repair holder;
		if(convertView==null){
			convertView=View.inflate(this.context, R.layout.activity_merchant_coupon_item, null);
			holder=new Holder_personal_repair();
			holder.personal_coupon_dec = (TextView) convertView.findViewById(R.id.personal_coupon_dec);
			holder.personal_coupon_yes = (ImageView) convertView.findViewById(R.id.personal_coupon_yes);
			convertView.setTag(holder);
		}else{
			holder=(Holder_personal_repair) convertView.getTag();
		}
		// Positions below the list size are coupons; the only other position is the final
		// no-coupon row.
		if(position<list.size()){
			Coupons coupon=list.get(position);
			if (coupon.isSelection()) {
				holder.personal_coupon_yes.setImageResource(R.drawable.person_coupon_yes);
			} else {
				holder.personal_coupon_yes.setImageResource(R.drawable.person_coupon_no);
			}
			holder.personal_coupon_dec.setText(coupon.getTitle());
		}else{
			
			holder.personal_coupon_dec.setText("不使用优惠券");
			// Starts checked and is switched off if any coupon is selected, e.g. a flag on coupon
			// 1 of 3 gives this row the unchecked icon.
			holder.personal_coupon_yes.setImageResource(R.drawable.person_coupon_yes);
			for(int i=0;i<list.size();i++){
				if(list.get(i).isSelection()){
					holder.personal_coupon_yes.setImageResource(R.drawable.person_coupon_no);
				}

			}
			
		}
		
		return convertView;
	}

	static class Holder_personal_repair {
		TextView personal_coupon_dec;
		ImageView personal_coupon_yes;
	}
}
