package com.syroto.yihome.activity.paymentlife;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.activity.paymentlife.bean.LifeTelecomBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 电信业务：本小区的电信客户经理，点击拨打电话
 */
public class LifeTelecomAct extends BaseActivity {
	private ListView life_telecom_list;
	private LifeMainBean.RowsEntity info;
	private LifeTelecomBean bean;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_paymentlife_telecom);
		setToBack();
	}

	@Override
	protected void initView() {
		info = (LifeMainBean.RowsEntity) getIntent().getSerializableExtra("RowsEntity");
		getTitleBar().setTitleText(info == null ? "电信业务" : info.getPayTypeName());
		life_telecom_list = (ListView) findViewById(R.id.life_telecom_list);
	}

	@Override
	protected void setViewOper() {
		life_telecom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getRows().get(position).getPhoneNum()));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		mapParam.put("payTypeId", info == null ? "" : info.getPayTypeId());
		getManagers(mapParam);
	}

	public void getManagers(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.lifepay.example/living/pay/query_living_pay_telecom.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							bean = YHResponse.getResult(context, response, LifeTelecomBean.class);
							if (bean.isSuccess()) {
								List<String> names = new ArrayList<String>();
								for (LifeTelecomBean.RowsEntity row : bean.getRows()) {
									names.add(row.getUserName() + "（" + row.getPosition() + "）  " + row.getPhoneNum());
								}
								if (names.size() == 0) {
									YHToastUtil.YIHOMEToast(context, "暂无客户经理。");
								}
								life_telecom_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
							} else {
								YHToastUtil.YIHOMEToast(context, bean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
					}
				});
	}
}
