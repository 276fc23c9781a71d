package norrira.com.cn.zhxq.activity.wmsh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.WmshInfo;
import norrira.com.cn.zhxq.bean.WmshInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类下的外卖商户
 */
public class WmshContentActivity extends ActivityFrame {
	/** 当前列表，详情页按 position 取用 */
	public static List<WmshInfo> wmshlist = new ArrayList<WmshInfo>();
	private ArrayAdapter<String> adapter;
	private String typeid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_content);
		AppendTitleBody1();
		if (getIntent().getStringExtra("typeid") != null) {
			typeid = getIntent().getStringExtra("typeid");
		}
		SetTopBarTitle(getIntent().getStringExtra("typename"));
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, R.layout.zhxq_tzzx_item, R.id.tv_name);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WmshContentActivity.this, WmshDetailActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		getSellout();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 详情页可能改动了赞、踩、收藏数
		showList();
	}

	private void getSellout() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_sellout, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },
				{ "gid", SharepreferenceUtil.getDate(this, "gid", "zhxq") }, { "typeid", typeid },
				{ "pageid", "1" }, { "pagenum", "1000" } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading("玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						WmshInfoResult result = ajaxResult.read(WmshInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"0".equals(result.getState())) {
							showCrouton(result == null ? "获取商户失败！" : result.getMsg());
						} else {
							wmshlist = result.getInfo();
							showList();
							if (wmshlist.size() == 0) {
								showCrouton("暂无商户！");
							}
						}
					}
				});
	}

	private void showList() {
		adapter.clear();
		for (WmshInfo info : wmshlist) {
			adapter.add(info.getCname() + "\n" + info.getAddr() + "  赞" + info.getZan());
		}
	}
}
