package com.syroto.yihome.activity.index.witpark;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkCarInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;

import android.widget.ImageView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:我的车辆，点击车辆编辑或解绑
 */
public class WitParkManagerCarAct extends BaseActivity {
	private LinearLayout ll_cars;
	private TextView tv_no_car;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_manager_car);
		getTitleBar().setTitleText("我的车辆");
		setToBack();
	}

	@Override
	protected void initView() {
		ll_cars = (LinearLayout) findViewById(R.id.ll_cars);
		tv_no_car = (TextView) findViewById(R.id.tv_no_car);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		postCarList(mapParamNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		postCarList(mapParamNo);
	}

	//车辆列表
	public void postCarList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-host.example/user/car/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					WitParkCarInfo info = YHResponse.getResult(context, response, WitParkCarInfo.class);
					if (info.isSuccess()) {
						ll_cars.removeAllViews();
						tv_no_car.setVisibility(info.getRows().size() > 0 ? View.GONE : View.VISIBLE);
						for (final WitParkCarInfo car : info.getRows()) {
							View v = View.inflate(context, R.layout.activity_witpark_manager_car_item, null);
							((TextView) v.findViewById(R.id.carNum)).setText(car.getCarNum());
							((TextView) v.findViewById(R.id.autoPay)).setText("1".equals(car.getAutoPay()) ? "自动缴费已开启" : "自动缴费未开启");
							YHImageLoadUtil.loadImage(car.getCarImg(), (ImageView) v.findViewById(R.id.carImg));
							v.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, WitParkManagerCarEditAct.class);
									intent.putExtra("id", car.getId());
									startActivityForResult(intent, 10005);
								}
							});
							ll_cars.addView(v);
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
