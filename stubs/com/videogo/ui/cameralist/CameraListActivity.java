/*
 * Stand-in for the EZVIZ (videogo) demo's camera-list screen, which cannot be had here and which the zhxq home screen
 * opens from its home-security button. It lists the user's home cameras (the backend's cell_monitor_getdevice list, with
 * the passwords that the app's add flow keeps in its local database, as MonitorManager reads them) and plays the one
 * tapped through the app's video player, over the camera's TUTK connection (bean.monitor.Monitor).
 */
package com.videogo.ui.cameralist;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.monitor.DBMonitor;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bean.monitor.MonitorInfoResult;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.video.VideoMiniPlayer;

public class CameraListActivity extends Activity {
	private ListView listView;
	private TextView emptyView;
	private VideoMiniPlayer player;
	private List<Monitor> monitors = new ArrayList<Monitor>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homesecurity_dahua);
		listView = (ListView) findViewById(R.id.lv_dahua);
		emptyView = (TextView) findViewById(R.id.tv_dahua_empty);
		player = (VideoMiniPlayer) findViewById(R.id.vmp_dahua);
		player.init(640, 480);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(monitors.get(position));
			}
		});
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_getdevice,
				HttpHelper.initParams(this, new String[][] { { "account", account } }), HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						MonitorInfoResult info = result.read(MonitorInfoResult.class, ParseType.XML);
						if (info == null || !"Y".equals(info.getState())) {
							Toast.makeText(CameraListActivity.this, info == null ? "获取摄像机失败" : info.getMsg(),
									Toast.LENGTH_SHORT).show();
							return;
						}
						monitors = info.getParambuf() == null ? new ArrayList<Monitor>() : info.getParambuf();
						List<String> names = new ArrayList<String>();
						for (Monitor m : monitors) {
							names.add(m.getName());
							new DBMonitor().getDBMonitor(DbHelp.getInstance(CameraListActivity.this), m); // 添加时本地保存的密码
						}
						listView.setAdapter(new ArrayAdapter<String>(CameraListActivity.this,
								android.R.layout.simple_list_item_1, names));
						emptyView.setVisibility(monitors.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
	}

	// 连接摄像机后播放
	private void play(final Monitor monitor) {
		monitor.startMonitorConnect(new Monitor.MonitorResultCallBack() {
			public void onStart() {
			}

			public void onSuccess(int result) {
				if (monitor.startMonitorVideo() < 0)
					return;
				if (player.isPlaying())
					player.stopVideo();
				player.setVisibility(View.VISIBLE);
				player.play("avapi://admin:" + monitor.getPassword() + "@" + monitor.getUid(), monitor.getAvIndex(),
						monitor.getSid());
			}

			public void onFailure(int errorCode) {
				Toast.makeText(CameraListActivity.this, errorCode == -20009 ? "设备密码错误！" : "设备连接失败！",
						Toast.LENGTH_SHORT).show();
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
