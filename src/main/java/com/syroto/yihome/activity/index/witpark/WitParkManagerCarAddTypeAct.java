package com.syroto.yihome.activity.index.witpark;

import com.syroto.yihome.global.YHConstant;

/**
 * 描述:选择所选品牌下的车辆型号，选中后广播 ADDCARTYPE
 */
public class WitParkManagerCarAddTypeAct extends WitParkManagerCarAddBrandidAct {

	@Override
	protected void setLayoutAndInit() {
		super.setLayoutAndInit();
		getTitleBar().setTitleText("选择型号");
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("brandId", getIntent().getStringExtra("id"));
		postList("https://www.app-host.example/golo/car/model/query_list.htm", mapParam);
	}

	@Override
	protected String action() {
		return YHConstant.ADDCARTYPE;
	}
}
