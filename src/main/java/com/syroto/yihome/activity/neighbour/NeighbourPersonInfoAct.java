/*
 * Shows a neighbour's profile looked up by username, taking the EaseUser from the shared
 * YHAppConfig.imageurl cache or, on a miss, from getContactList, which then stores it in the
 * cache. set() fills the text fields and chooses which buttons to show from the friend flag and
 * from whether the profile is the current user's own. The avatar is also loaded on a worker
 * thread, then blurred with RenderScript and shown as the header background through mHandler.
 * Returning from any screen this activity starts runs setOtherOper again, so the data is reloaded.
 */
package com.syroto.yihome.activity.neighbour;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.litedemo.db.EaseUser;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;

@SuppressLint("NewApi")
public class NeighbourPersonInfoAct extends BaseActivity implements AlertDialogPopupWindow.OnActionSheetSelected{
	/**
	 * Comes from the "num" extra, default 1; a successful delete sets NeighbourChatInfoAct.bool
	 * only when it is 1.
	 */
	private int num =1;
	private TextView tv_name;
	private TextView tv_stat;//邻里认证
	private TextView tv_sex;
	private TextView tv_age;
	private TextView tv_sign;
	private TextView tv_remark;//个人标签备注
	/**
	 * Written by the worker thread in getBitmap and read on the main thread when mHandler gets
	 * message 1.
	 */
	public Bitmap bitmap = null;
	private ImageView personal_data_img;//图片
	private ImageView add_group_lin01;//背景图
	private LinearLayout ll_remark;
	private LinearLayout ll_dynamic;
	private Button add;//加好友
	private Button delete;//删除好友
	private EaseUser user;
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_person);
	}

	protected void initView() {
		add = (Button) findViewById(R.id.add);
		delete = (Button) findViewById(R.id.delete);
		add_group_lin01 = (ImageView) findViewById(R.id.add_group_lin01);
		personal_data_img =(ImageView)this.findViewById(R.id.personal_data_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_stat = (TextView) findViewById(R.id.tv_stat);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_sign = (TextView) findViewById(R.id.tv_sign);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
		ll_dynamic = (LinearLayout) findViewById(R.id.ll_dynamic);
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		ll_remark.setOnClickListener(this);
		ll_dynamic.setOnClickListener(this);
		add.setOnClickListener(this);
		delete.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		if(getIntent().getStringExtra("username")!=null) {
			String username = getIntent().getStringExtra("username");
			num = getIntent().getIntExtra("num", 1);
			// A key mapped to null counts as a miss, so the lookup falls through to
			// getContactList.
			if(YHAppConfig.imageurl.containsKey(username)&&YHAppConfig.imageurl.get(username)!=null) {
				user = YHAppConfig.imageurl.get(username);
				set();
			} else {
				getContactList(username,new ONClick<EaseUser>() {
					@Override
					public void onClick(EaseUser u) {
						user = u;
						if(YHAppConfig.imageurl.containsKey(user.getUserName())) {
							YHAppConfig.imageurl.remove(user.getUserName());
						}
						// Caches the fetched user so that later opens of this profile skip the
						// lookup.
						YHAppConfig.imageurl.put(user.getUserName(), user);
						set();
					}
				});
			}
		}else {
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}
	public void set() {
		if(tv_name!=null) {
			// Falls back to the username when ContextUtil.getStringBoolean rejects the nickname.
			if(ContextUtil.getStringBoolean(user.getNickName())) {
				tv_name.setText(user.getNickName());
			} else {
				tv_name.setText(user.getUserName());
			}
		}
		// When the alias is rejected, the remark keeps whatever text it already had.
		if(ContextUtil.getStringBoolean(user.getAlias()))
		tv_remark.setText(user.getAlias());
		tv_sign.setText(user.getSignInfo());
		tv_age.setText(ContextUtil.getString(user.getAge()));
		tv_sex.setText(user.getGender());
		
		// Only the exact string "1" shows the verification label; null or any other value hides
		// it.
		if("1".equals(user.getIsChecked())){
			tv_stat.setVisibility(View.VISIBLE);
		}else{
			tv_stat.setVisibility(View.GONE);
		}
		finalBitmap.display(personal_data_img, user.getIcon());
		getBitmap(user.getIcon());
		if("1".equals(user.getIsMyFriend())){
			ll_remark.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
		}else{
			ll_remark.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			// A non-friend sees the add button unless the profile belongs to the logged-in user.
			if(YHAppConfig.getInstance().getCurrentUserName().equals(user.getUserName())) {
				add.setVisibility(View.GONE);
			}else{
				add.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.delete:
			// The popup reports the chosen button to onClick(int), where 3 runs the deletion.
			AlertDialogPopupWindow.showSheet(context,this, 
					"是否删除？", 3, -100, "删除",
					"不删除","温馨提示");	
			
			break;
		case R.id.ll_remark:
			Intent intent = new Intent(this,NeighbourRemarkAct.class);
			intent.putExtra("username", user.getUserName());
			// All three screens use request code 10000; onActivityResult ignores the code and the
			// result, and reloads anyway.
			startActivityForResult(intent, 10000);
			break;
		case R.id.ll_dynamic:
			intent = new Intent(context,QueryOwnerBlogAct.class);
			intent.putExtra("username", user.getUserName());
			startActivityForResult(intent, 10000);
			break;
		case R.id.add:
			 intent = new Intent(this,NeighbourPersonAddAct.class);
			intent.putExtra("username", user.getUserName());
			startActivityForResult(intent, 10000);
			break;
		}
	}
	
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 3:
			 // mapParam is shared, so it is cleared first to keep earlier keys out of this
			 // request.
			 mapParam.clear();
			mapParam.put("userPhone",YHAppConfig.getInstance().getCurrentUserName());
			mapParam.put("phone", user.getUserName());
			 
			delete(mapParam, new ONClick() {
						@Override
						public void onClick(Object o) {
							// Runs only after delete reports success, and removes the local
							// conversation together with its messages.
							EMClient.getInstance().chatManager().deleteConversation(user.getUserName(), true);
							if(num ==1) {
								NeighbourChatInfoAct.bool = true;
							}
							closeAct();
						}
					});
			break;
		}
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {		
			case 1:				
				finalBitmap.display(personal_data_img, user.getIcon());						
				// A radius of 25 is the largest that ScriptIntrinsicBlur accepts.
				add_group_lin01.setImageBitmap(blur(bitmap, 25f));
				break;
			default:
				break;
			}
		}
	};
	public void getBitmap(final String Imgurl)
	 {
	     new Thread(new Runnable() {
	          public void run() {
	             //load the image to get the bitmap
	             bitmap = null;
	             // Loading off the main thread keeps the UI responsive; the result is handed back
	             // through mHandler.
	             bitmap = YHImageLoadUtil.loadImage(Imgurl);
	             //show the image view by using the handler
	            Message msg = new Message();
	            msg.what = 1;
	            // The value 1 matches the only case that mHandler handles.
	            mHandler.sendMessage(msg);
	          }
	      }).start();
	  }

	/**
	 * A null or unusable source bitmap throws inside the try, so the result falls back to a single
	 * orange pixel.
	 */
	private Bitmap blur(Bitmap bitmap, float radius) {
		Bitmap bitmap1;
		try {
			// Copying gives an output bitmap with the same size and config, so both allocations
			// match; the input allocation reads the original.
			bitmap1 = Bitmap.createBitmap(bitmap);
			RenderScript rs = RenderScript.create(this);
			ScriptIntrinsicBlur gaussianBlue = ScriptIntrinsicBlur.create(rs,
					Element.U8_4(rs));
			Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
			Allocation allOut = Allocation.createFromBitmap(rs, bitmap1);
			gaussianBlue.setRadius(radius);
			gaussianBlue.setInput(allIn);
			gaussianBlue.forEach(allOut);
			allOut.copyTo(bitmap1);
			// A new RenderScript context is created and destroyed on each call.
			rs.destroy();
			
		} catch (Exception e) {
			e.printStackTrace();
			// 颜色不能当图片解码：用该颜色的一个像素
			bitmap1 = Bitmap.createBitmap(new int[] { getResources().getColor(R.color.orage_common) }, 1, 1, Bitmap.Config.ARGB_8888);
		}
		return bitmap1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloading here refreshes the alias and the friend state after the remark, dynamic or add
		// screens close.
		setOtherOper();
	}
}
