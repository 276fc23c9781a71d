package com.syroto.yihome.activity.index.witpark;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarLocationCarInfo;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarLocationInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:寻车（车辆当前位置与行驶统计，来自 OBD）
 */
public class WitParkManagerCarLocationAct extends BaseActivity {
	private TextView tx_carNum, tx_location, tx_statistics;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_manager_car_location);
		getTitleBar().setTitleText("寻车");
		setToBack();
	}

	@Override
	protected void initView() {
		tx_carNum = (TextView) findViewById(R.id.tx_carNum);
		tx_location = (TextView) findViewById(R.id.tx_location);
		tx_statistics = (TextView) findViewById(R.id.tx_statistics);
		tx_carNum.setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		postCarNums(mapParamNo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tx_carNum) {
			postCarNums(mapParamNo);
		}
	}

	//绑定了 OBD 的车牌
	public void postCarNums(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-host.example/golo/user/car/query_car_num_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					final WitParkManagerCarLocationCarInfo info = YHResponse.getResult(context, response, WitParkManagerCarLocationCarInfo.class);
					if (info.isSuccess()) {
						if (info.getRows() == null || info.getRows().size() == 0) {
							YHToastUtil.YIHOMEToast(context, "您还没有绑定OBD的车辆");
						} else if (info.getRows().size() == 1) {
							selectCar(info.getRows().get(0));
						} else {
							popCarNum(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									myDialog3.dismiss();
									selectCar(info.getRows().get(position));
								}
							}, null, new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, info.getRows()), "选择车辆");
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

	private void selectCar(String carNum) {
		tx_carNum.setText(carNum);
		ConcurrentHashMap<String, String> param = new ConcurrentHashMap<String, String>();
		param.put("carNum", carNum);
		postLocation(param);
	}

	//车辆位置
	public void postLocation(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-host.example/golo/user/car/query_location.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					WitParkManagerCarLocationInfo info = YHResponse.getResult(context, response, WitParkManagerCarLocationInfo.class);
					if (info.isSuccess()) {
						WitParkManagerCarLocationInfo gps = info.getData().getCurrGPS();
						WitParkManagerCarLocationInfo statistics = info.getData().getStatisticsInfo();
						if (gps != null) {
							tx_location.setText("经度：" + gps.getLongitude() + " 纬度：" + gps.getLatitude());
						}
						if (statistics != null) {
							tx_statistics.setText("总里程：" + statistics.getTotalTripMileage() + " 平均速度：" + statistics.getAvgSpeed()
									+ " 平均油耗：" + statistics.getAvgFuelConsumption());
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
