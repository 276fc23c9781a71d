/*
 * Builds one row per FxzhInfo account. A row shows a type label, name, phone, head picture and a
 * verified or unverified badge, plus delete and verify buttons. Each button first stores the row's
 * phone number or uid in a field of FxzhActivity. It then opens AlertDialogPopupWindow's sheet
 * with a prompt and an action code, so the context passed in must be that activity. Rows are
 * inflated fresh on every getView call.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.FxzhActivity;
import norrira.com.cn.zhxq.bean.FxzhInfo;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FxzhAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<FxzhInfo> list;
	private Context ctx;
	private FinalBitmap fb;
	
	public FxzhAdapter(Context ctx,List<FxzhInfo> list){
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		fb = FinalBitmap.create(ctx);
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
		TextView tv_calltype,tv_usermone,tv_name,tv_phone,tx_ren;
		ImageView iv_cglogo;
		Button btn_del,btn_ren;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		convertView = mInflater.inflate(R.layout.zhxq_grzx_fxzh_item, null);
		
		holder.tv_calltype = (TextView)convertView.findViewById(R.id.tv_calltype);
		holder.tv_usermone = (TextView)convertView.findViewById(R.id.tv_usermone);
		holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
		holder.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
		holder.tx_ren = (TextView)convertView.findViewById(R.id.tx_ren);
		holder.iv_cglogo = (ImageView)convertView.findViewById(R.id.iv_cglogo);
		holder.btn_del = (Button)convertView.findViewById(R.id.btn_del);
		holder.btn_ren = (Button)convertView.findViewById(R.id.btn_ren);
		
		final FxzhInfo info = list.get(position);
		
		// Clears the label, name and phone before filling them, so a row whose type, name or phone
		// is empty shows nothing in that place.
		holder.tv_calltype.setVisibility(View.GONE);
		holder.tv_name.setText("");
		holder.tv_phone.setText("");
		
		// The type label appears on every "本人帐号" row. A "其它帐号" row shows it only at position 1, so
		// that label appears at most once in the list.
		if(!TextUtils.isEmpty(info.getType()) && info.getType().trim().equalsIgnoreCase("本人帐号")){
			holder.tv_calltype.setText(info.getType());
			holder.tv_calltype.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(info.getType()) && info.getType().trim().equalsIgnoreCase("其它帐号") && position == 1){
			holder.tv_calltype.setText(info.getType());
			holder.tv_calltype.setVisibility(View.VISIBLE);
		}
		// Rows of type "本人帐号" have no delete button. Every other row gets one, including a row
		// with an empty type.
		if(!TextUtils.isEmpty(info.getType()) && info.getType().equalsIgnoreCase("本人帐号")){
			holder.btn_del.setVisibility(View.GONE);
		}else{
			holder.btn_del.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(info.getHeadpicurl())
				&& info.getHeadpicurl().contains("http://")
					&& (info.getHeadpicurl().contains(".png") || info.getHeadpicurl().contains(".jpg"))){
			fb.display(holder.iv_cglogo, info.getHeadpicurl());
		}
		if(!TextUtils.isEmpty(info.getUsername())){
			holder.tv_name.setText(info.getUsername());
		}
		if(!TextUtils.isEmpty(info.getPhonenum())){
			holder.tv_phone.setText(info.getPhonenum());
		}
		
		// A flag of "Y", in any letter case, marks the account as verified and hides the verify
		// button. Any other value, or no value, shows the unverified badge and the button.
		if(!TextUtils.isEmpty(info.getFlagChecked()) && "Y".equalsIgnoreCase(info.getFlagChecked())){
			holder.tx_ren.setText("已认证");
			holder.tx_ren.setBackgroundColor(ctx.getResources().getColor(R.color.nsdk_string_cruise_voice_safe));
			holder.tx_ren.setTextColor(ctx.getResources().getColor(R.color.nsdk_string_cruise_mileage));
			holder.btn_ren.setVisibility(View.GONE);
		}else{
			holder.tx_ren.setText("未认证");
			holder.tx_ren.setBackgroundColor(ctx.getResources().getColor(R.color.nsdk_string_rg_nav_gps_demo_exit));
			holder.tx_ren.setTextColor(ctx.getResources().getColor(R.color.nsdk_string_rg_ar_button));
			holder.btn_ren.setVisibility(View.VISIBLE);
		}
		
		//删除
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((FxzhActivity)ctx).telephone = info.getPhonenum();
				// Action code 1 goes with the delete prompt, and 2 goes with the verify prompt
				// below. The phone number is stored on the activity before the sheet is shown.
				AlertDialogPopupWindow.showSheet((FxzhActivity)ctx,(FxzhActivity)ctx, "您确定要删除该子账号吗？", 1);
			}
		});
		
		//认证
		holder.btn_ren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((FxzhActivity)ctx).UserId = info.getUid();
				AlertDialogPopupWindow.showSheet((FxzhActivity)ctx,(FxzhActivity)ctx, "您确定要认证该子账号吗？", 2);
			}
		});
		
		return convertView;
	}

}
