package com.syroto.yihome.activity.index.witpark;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarEditInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:为车辆绑定 OBD 设备（序列号）
 */
public class WitParkManagerCarEditObdAct extends BaseActivity {
	private WitParkManagerCarEditInfo data;
	private EditText et_serialNo;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_manager_caredit_obd);
		getTitleBar().setTitleText("绑定OBD");
		setToBack();
		data = (WitParkManagerCarEditInfo) YHAppConfig.hashMap.get("obddata");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.tx_carNum)).setText(data.getCarNum());
		et_serialNo = (EditText) findViewById(R.id.et_serialNo);
		findViewById(R.id.tx_bind).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tx_bind) {
			String serialNo = et_serialNo.getText().toString();
			if (TextUtils.isEmpty(serialNo)) {
				YHToastUtil.YIHOMEToast(context, "请填写OBD序列号");
			} else {
				mapParam.clear();
				mapParam.put("carNum", data.getCarNum());
				mapParam.put("serialNo", serialNo);
				postBind(mapParam);
			}
		}
	}

	public void postBind(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-host.example/golo/user/car/bind_obd.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
					if (info.isSuccess()) {
						info.toastShowUpdate(context, "绑定成功");
						closeAct();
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
