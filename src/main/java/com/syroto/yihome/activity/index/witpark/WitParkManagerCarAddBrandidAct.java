package com.syroto.yihome.activity.index.witpark;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.adapter.WitparkSortAdapter;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarAddBrandidInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:选择车辆品牌（按首字母），选中后广播 ADDCARBRANDID
 */
public class WitParkManagerCarAddBrandidAct extends BaseActivity implements AdapterView.OnItemClickListener {
	protected ListView listView;
	protected List<WitParkManagerCarAddBrandidInfo> rows = new ArrayList<>();

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_witpark_manager_car_brand);
		getTitleBar().setTitleText("选择品牌");
		setToBack();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.brand_list);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		postList("https://www.app-host.example/golo/car/brand/query_list.htm", mapParamNo);
	}

	public void postList(String url, ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					WitParkManagerCarAddBrandidInfo info = YHResponse.getResult(context, response, WitParkManagerCarAddBrandidInfo.class);
					if (info.isSuccess()) {
						rows = info.getRows();
						List<String> names = new ArrayList<>();
						for (WitParkManagerCarAddBrandidInfo row : rows) {
							names.add(row.getName());
						}
						listView.setAdapter(new WitparkSortAdapter(context, names));
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(action());
		intent.putExtra("id", rows.get(position).getId());
		intent.putExtra("name", rows.get(position).getName());
		sendBroadcast(intent);
		closeAct();
	}

	/** 选中后发出的广播 */
	protected String action() {
		return YHConstant.ADDCARBRANDID;
	}
}
