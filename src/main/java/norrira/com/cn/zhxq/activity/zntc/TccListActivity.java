package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.adapter.TccListAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.bean.ZntcListResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能停车：附近停车场列表（可导航），右上角切换到地图
 */
public class TccListActivity extends ActivityFrame {

	private ListView listview;
	private TextView tv_nodata;
	private TccListAdapter adapter;
	private List<ZntcInfoResult> tccinfo = new ArrayList<ZntcInfoResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcc_list);
		AppendTitleBody4();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zntc));
		((TextView) findViewById(R.id.tv_right)).setText("地图");
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		listview = (ListView) findViewById(R.id.listview);
		adapter = new TccListAdapter(this, tccinfo);
		listview.setAdapter(adapter);
		findViewById(R.id.ll_right_operation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TccListActivity.this, ZntcActivity.class);
				intent.putExtra("tccinfo", (Serializable) tccinfo);
				startActivity(intent);
			}
		});
		getTccInfo("2");
	}

	/** 获取附近停车场 */
	private void getTccInfo(String type) {
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_park_listinfo.flow",
				HttpHelper.initParams(this, new String[][] { { "lat", LocationCurrentPoint.latitude + "" },
						{ "lng", LocationCurrentPoint.longitude + "" }, { "parkType", type } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccListActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						tv_nodata.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						LoadingDailog.hideLoading();
						ZntcListResult result = t.read(ZntcListResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"Y".equals(result.getState())) {
							showCrouton(result == null ? "网络连接失败..." : result.getMsg());
						} else if (result.getParkList() != null) {
							tccinfo.clear();
							tccinfo.addAll(result.getParkList());
							adapter.notifyDataSetChanged();
						}
						tv_nodata.setVisibility(tccinfo.size() > 0 ? View.GONE : View.VISIBLE);
					}
				});
	}
}
