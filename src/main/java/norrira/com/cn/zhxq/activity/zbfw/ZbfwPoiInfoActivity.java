package norrira.com.cn.zhxq.activity.zbfw;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.ShjfDxActivity;
import norrira.com.cn.zhxq.activity.shjf.ShjfLtActivity;
import norrira.com.cn.zhxq.activity.shjf.ShjfYdActivity;
import norrira.com.cn.zhxq.adapter.ZbfwPoiInfoAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 周边服务：检索到的地点列表（右上角“地图”在地图上显示这些地点）
 */
public class ZbfwPoiInfoActivity extends ActivityFrame {

	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();

	private ListView listview;
	private ZbfwPoiInfoAdapter adapter;
	private String keyword = "";// 检索关键字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zbfw_poiinfo);
		AppendTitleBody1();
		receiveIntentData();
		initView();
	}

	/**
	 * 接收数据：各检索页把结果放在自己的 poiinfolist 里，按 activityFlag 取
	 * （1：周边服务，2：电信，3：联通，4：移动）
	 */
	private void receiveIntentData() {
		String title = getIntent().getStringExtra("title");
		SetTopBarTitle(title != null ? title : "周边服务");
		if (getIntent().getStringExtra("keyword") != null) {
			keyword = getIntent().getStringExtra("keyword");
		}
		String activityFlag = getIntent().getStringExtra("activityFlag");
		if ("1".equals(activityFlag)) {
			poiinfolist = Zbfw1Activity.poiinfolist;
		} else if ("2".equals(activityFlag)) {
			poiinfolist = ShjfDxActivity.poiinfolist;
		} else if ("3".equals(activityFlag)) {
			poiinfolist = ShjfLtActivity.poiinfolist;
		} else if ("4".equals(activityFlag)) {
			poiinfolist = ShjfYdActivity.poiinfolist;
		}
	}

	private void initView() {
		listview = (ListView) findViewById(android.R.id.list);
		adapter = new ZbfwPoiInfoAdapter(ZbfwPoiInfoActivity.this, poiinfolist);
		listview.setAdapter(adapter);
		SetTopBarRight().setText("地图");
		SetTopBarRightLin().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZbfwPoiInfoActivity.this, ZbfwMapPoiActivity.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
		});
	}
}
