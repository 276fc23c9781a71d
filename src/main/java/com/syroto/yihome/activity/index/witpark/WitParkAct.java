package com.syroto.yihome.activity.index.witpark;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppComVar;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:智慧停车首页（附近停车场、我的车辆、寻车）
 */
public class WitParkAct extends BaseActivity {
	private LinearLayout ll_parks;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_main);
		getTitleBar().setTitleText("智慧停车");
		setToBack();
	}

	@Override
	protected void initView() {
		ll_parks = (LinearLayout) findViewById(R.id.ll_parks);
		findViewById(R.id.witpark_mycar).setOnClickListener(this);
		findViewById(R.id.witpark_location).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("limit", "30");
		mapParam.put("offset", "0");
		if (AppComVar.globaLocation != null) {
			mapParam.put("latitude", AppComVar.globaLocation.getLatitude() + "");
			mapParam.put("longitude", AppComVar.globaLocation.getLongitude() + "");
		}
		postParkList(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.witpark_mycar:
			startAct(WitParkManagerCarAct.class);
			break;
		case R.id.witpark_location:
			startAct(WitParkManagerCarLocationAct.class);
			break;
		default:
			break;
		}
	}

	//停车场列表
	public void postParkList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.parkpay.example/park/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					WitParkInfo info = YHResponse.getResult(context, response, WitParkInfo.class);
					if (info.isSuccess()) {
						ll_parks.removeAllViews();
						for (WitParkInfo park : info.getRows()) {
							View v = View.inflate(context, R.layout.activity_witpark_main_item, null);
							((TextView) v.findViewById(R.id.parkName)).setText(park.getName());
							((TextView) v.findViewById(R.id.parkAddress)).setText(park.getAddress());
							((TextView) v.findViewById(R.id.parkFreeNum)).setText("空车位：" + park.getFreeNum() + "/" + park.getTotalNum());
							((TextView) v.findViewById(R.id.parkPrice)).setText(park.getPriceIntroduction());
							ll_parks.addView(v);
						}
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
