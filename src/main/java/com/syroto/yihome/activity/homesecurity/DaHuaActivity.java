package com.syroto.yihome.activity.homesecurity;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.homesecurity.model.DaHuaInfo;
import com.syroto.yihome.activity.homesecurity.model.DaHuaResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import norrira.com.cn.zhxq.activity.R;
import norrira.video.VideoMiniPlayer;

/**
 * 视频监控：我的摄像机列表，点击播放
 */
public class DaHuaActivity extends BaseActivity {
	private ListView listView;
	private TextView emptyView;
	private VideoMiniPlayer player;
	private List<DaHuaInfo> monitors = new ArrayList<DaHuaInfo>();

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.homesecurity_dahua);
		getTitleBar().setTitleText("视频监控");
		setToBack();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.lv_dahua);
		emptyView = (TextView) findViewById(R.id.tv_dahua_empty);
		player = (VideoMiniPlayer) findViewById(R.id.vmp_dahua);
		player.init(640, 480);
	}

	@Override
	protected void setViewOper() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DaHuaInfo info = monitors.get(position);
				if (player.isPlaying())
					player.stopVideo();
				player.setVisibility(View.VISIBLE);
				player.play("avapi://admin:" + info.getMonitorPassword() + "@" + info.getMonitorId());
			}
		});
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("loginToken", String.valueOf(AppCom.getUserData(context).getLoginToken()));
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.neighborhood.example/monitor/query_list.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							DaHuaResult result = YHResponse.getResult(context, response, DaHuaResult.class);
							if (!result.isSuccess()) {
								result.toastShow(context, "获取监控失败");
								return;
							}
							monitors = result.getRows();
							List<String> names = new ArrayList<String>();
							for (DaHuaInfo info : monitors) {
								names.add(info.getMonitorName());
							}
							listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
							emptyView.setVisibility(monitors.isEmpty() ? View.VISIBLE : View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		if (player.isPlaying())
			player.stopVideo();
		super.onDestroy();
	}
}
