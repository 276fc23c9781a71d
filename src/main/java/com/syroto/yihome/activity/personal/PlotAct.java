package com.syroto.yihome.activity.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.solbelor.util.ObjectSaveUtil;
import com.syroto.yihome.activity.personal.adapter.PlotAdapter;
import com.syroto.yihome.activity.personal.moble.PlotMyInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 我的小区：已绑定的房屋（是否验证），点击切换当前小区，添加则去选择小区绑定房屋
 */
public class PlotAct extends BaseActivity {
	private ListView plot_list;
	private PlotMyInfo plotMyInfo;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_plot);
		getTitleBar().setTitleText("我的小区");
		setToBack();
	}

	@Override
	protected void initView() {
		plot_list = (ListView) findViewById(R.id.plot_list);
		findViewById(R.id.plot_add).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
		plot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				postCut(plotMyInfo.getRows().get(position));
			}
		});
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		postMyAllArea();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.plot_add) {
			startAct(PlotSelectAct.class);
		}
	}

	/** 我的房屋列表 */
	public void postMyAllArea() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/user/house/query_list.htm", mapParamNo,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							PlotMyInfo info = YHResponse.getResult(context, response, PlotMyInfo.class);
							if (info.isSuccess()) {
								plotMyInfo = info;
								plot_list.setAdapter(new PlotAdapter(context, plotMyInfo));
							} else {
								info.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 切换当前小区 */
	public void postCut(final PlotMyInfo.RowsEntity house) {
		mapParam.clear();
		mapParam.put("gardenId", house.getGardenId() + "");
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/user/house/change_using_status.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
							if (baseInfo.isSuccess()) {
								UserInfo userInfo = AppCom.getUserData(context);
								userInfo.setUsingGardenName(house.getGardenName());
								userInfo.setUsingHouseId(house.getHouseId() + "");
								userInfo.setUsingGardenId(house.getGardenId() + "");
								ObjectSaveUtil.saveObject(context, userInfo);
								YHToastUtil.YIHOMEToast(context, "切换小区成功");
								postMyAllArea();
							} else {
								baseInfo.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
