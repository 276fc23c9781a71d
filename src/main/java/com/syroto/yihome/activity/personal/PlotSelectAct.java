package com.syroto.yihome.activity.personal;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.adapter.PlotSelectAdapter;
import com.syroto.yihome.activity.personal.moble.PersonalRB_NO_Bean;
import com.syroto.yihome.activity.personal.moble.PlotInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

/**
 * 选择小区（按首字母分组），选中后查询该小区的楼栋，去选房间绑定
 */
public class PlotSelectAct extends BaseActivity {
	private ListView listView;
	private List<PlotInfo> plotInfos = new ArrayList<PlotInfo>();
	private PlotSelectAdapter adapter;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_plot_select);
		getTitleBar().setTitleText("选择小区");
		setToBack();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.plot_select_list);
		adapter = new PlotSelectAdapter(context, plotInfos);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setViewOper() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlotInfo info = plotInfos.get(position);
				if (!"1".equals(info.getStyle())) {
					postBuild(info.getId());
				}
			}
		});
	}

	@Override
	protected void setOtherOper() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/garden/query_list.htm", mapParamNo,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							PlotInfo result = YHResponse.getResult(context, response, PlotInfo.class);
							if (result.isSuccess()) {
								String letter = null;
								for (PlotInfo info : result.getRows()) {
									if (info.getHeadLetter() != null && !info.getHeadLetter().equals(letter)) {
										letter = info.getHeadLetter();
										plotInfos.add(new PlotInfo(letter, "1"));
									}
									plotInfos.add(info);
								}
								adapter.notifyDataSetChanged();
							} else {
								result.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 查询小区的楼栋，进入选房间 */
	public void postBuild(String gardenId) {
		mapParam.clear();
		mapParam.put("gardenId", gardenId);
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/build/query_list.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							PersonalRB_NO_Bean FHBean = YHResponse.getResult(context, response, PersonalRB_NO_Bean.class);
							if (FHBean.isSuccess()) {
								startActivity(new Intent(context, PersonalRBAct.class).putExtra("FHBean", FHBean));
								closeAct();
							} else {
								FHBean.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
