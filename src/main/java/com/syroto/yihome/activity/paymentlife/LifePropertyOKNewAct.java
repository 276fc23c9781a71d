/*
 * Shows the already-paid records for one pay type. The row passed as the "RowsEntity" extra
 * supplies the pay type id and the title. The stored user, garden and house ids are then checked,
 * and a list request is posted with isPay set to "1". The public getList sends the request, and a
 * successful, non-empty reply goes to the private getList overload, which inflates one item per
 * record into ll_list and writes the sum of the pay amounts into tv_homename. A missing extra
 * closes the screen, and an empty user, garden or house id sends the user to login or plot binding
 * and finishes the current activity.
 */
package com.syroto.yihome.activity.paymentlife;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.activity.paymentlife.bean.LifePropertyBean;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.ActManager;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class LifePropertyOKNewAct extends BaseActivity {
	
	private TextView tv_1 , tv_title , tv_homename ;
	private LinearLayout ll_list;
	/**
	 * Filled from the intent extra in initView and sent as payTypeId; it stays empty if the extra
	 * is missing.
	 */
	private String payTypeId = "" , MoneyId = "" ;
	/**
	 * Formats with exactly two decimals and at least one integer digit, for example 12.5 prints
	 * "12.50" and 0.3 prints "0.30".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");
	
	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_person_integral_pay_ok);

		
		
	}

	@Override
	protected void initView() {
		findViewById(R.id.toback).setOnClickListener(this);
		
		// The views other than the back button are looked up only when the extra is present, so
		// ll_list and the text views stay null on the closing path.
		if (getIntent().getSerializableExtra("RowsEntity")!=null) {
			LifeMainBean.RowsEntity info = (LifeMainBean.RowsEntity) getIntent().getSerializableExtra("RowsEntity");
			payTypeId = info.getPayTypeId();
			ll_list = (LinearLayout)findViewById(R.id.ll_list);
			findViewById(R.id.ll_home).setOnClickListener(this);
			tv_homename = (TextView)findViewById(R.id.tv_homename);
			tv_title = (TextView)findViewById(R.id.tv_title);
			tv_1 = (TextView)findViewById(R.id.tv_1);
			tv_title.setText(info.getPayTypeName());
			tv_1.setText("总共缴纳"+info.getPayTypeName());
		}else{
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	@Override
	protected void setViewOper() {
		
	}

	@Override
	protected void setOtherOper() {
		// The checks run in order user, garden, house; the first empty id chooses the message and
		// the target screen, and in that case no request is sent.
		if (!AppCom.getId(context).equals("")) {
			if (!AppCom.getGid(context).equals("")) {
				if(!AppCom.getHid(context).equals("")){
					mapParam.clear();
					mapParam.put("gardenId", AppCom.getGid(context));
					mapParam.put("houseId", AppCom.getHid(context));
					mapParam.put("userId", AppCom.getId(context));
					mapParam.put("payTypeId", payTypeId);
					// isPay is always "1" on requests from this screen.
					mapParam.put("isPay", "1");
					getList(mapParam,"1");
				}else {
					YHToastUtil.YIHOMEToast(context, "请先绑定房间");
					context.startActivity(new Intent(context, PlotAct.class));
					ActManager.getAppManager().finishActivity();
				}
				
			} else {
				YHToastUtil.YIHOMEToast(context,"请先绑定小区");
				context.startActivity(new Intent(context, PlotAct.class));
				ActManager.getAppManager().finishActivity();
			}
		} else {
			YHToastUtil.YIHOMEToast(context,"请先登录系统");
			context.startActivity(new Intent(context, LoginAct.class));
			ActManager.getAppManager().finishActivity();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toback:
			closeAct();
			break;
		}
	}
	public void getList(ConcurrentHashMap<String, String> mapParam , final String isYC) {
		YHHttpFrameExtend.okHttpPostAsyn(LifePropertyOKNewAct.this.context, "https://www.lifepay.example/living/pay/query_living_pay_list.htm", mapParam, new YHResultCallback<String>(
				LifePropertyOKNewAct.this.context)
		{
			@Override
			public void onBefore(okhttp3.Request request)
			{
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response)
			{
				super.onResponse(response);
				Log.d("gzf",response);
				LifePropertyBean bean;
				try
				{
					bean = (LifePropertyBean) YHResponse.getResult(context, response, LifePropertyBean.class);
					if (bean.isSuccess())
					{
						// A null rows list throws here and is caught below like any other failure,
						// which leaves the list as it was.
						if(bean.getRows().size()>0){
							// Hands the records to the private overload; because it runs inside
							// this try, an unparsable amount also lands in the catch.
							getList(bean.getRows());
						}else {
							YHToastUtil.YIHOMEToast(LifePropertyOKNewAct.this.context, "暂无缴纳记录！");
						}
					}else{
						YHToastUtil.YIHOMEToast(context, bean.getMsg());
					}
					
				}catch (Exception e){
					e.printStackTrace();
				}
				
			}

			@Override
			public void onError(Request request, Exception e)
			{
				super.onError(request,e);
				YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
			}
		});
	}

	private void getList(List<LifePropertyBean.RowsEntity> rows) {
		View view1 ;
		double price =0 ;
		LayoutInflater lf = LayoutInflater.from(this);
		// Cleared first, so a repeated load replaces the items instead of appending to them.
		ll_list.removeAllViews();
		for (int i = 0; i < rows.size(); i++) {
			view1 = lf.inflate(R.layout.activity_person_integral_pay_item, null);
			TextView tv_type = (TextView) view1.findViewById(R.id.tv_type);
			TextView tv_money = (TextView) view1.findViewById(R.id.tv_money);
			TextView tv_integralamt = (TextView) view1.findViewById(R.id.tv_integralamt);
			TextView tv_realpay = (TextView) view1.findViewById(R.id.tv_realpay);
			// The points and real-pay sections of the item layout are switched on for every
			// record.
			view1.findViewById(R.id.ll_integralamt).setVisibility(View.VISIBLE);
			view1.findViewById(R.id.ll_realpay).setVisibility(View.VISIBLE);
			LifePropertyBean.RowsEntity info = rows.get(i);
			tv_type.setText(info.getPayContent());
			double payAmt = 0;
			double integralAmt = 0;
			double realpay = 0;
			// Each amount is parsed only when ContextUtil.getStringBoolean accepts the string and
			// otherwise stays 0. A string that passes the check but is not a number throws
			// NumberFormatException; the loop then stops, the items already added stay, and the
			// total is not written.
			if (ContextUtil.getStringBoolean(info.getIntegralAmt())){
				integralAmt = Double.parseDouble(info.getIntegralAmt());
			}
			if (ContextUtil.getStringBoolean(info.getPayAmt())){
				payAmt = Double.parseDouble(info.getPayAmt());
			}
			if (ContextUtil.getStringBoolean(info.getRealPayAmt())){
				realpay = Double.parseDouble(info.getRealPayAmt());
			}
			// Only the pay amount goes into the total, while the points and real-pay amounts are
			// shown but not summed. Example: pay amounts "100" and "20.5" give price 120.5, shown
			// as "120.50".
			price+=payAmt;
			tv_money.setText(df.format(payAmt)+"");
			tv_integralamt.setText(df.format(integralAmt)+"");
			tv_realpay.setText(df.format(realpay)+"");
			ll_list.addView(view1);
		}
		// Written once after the loop, so it reflects every row rendered in this pass.
		tv_homename.setText(df.format(price)+"");
	}
}
