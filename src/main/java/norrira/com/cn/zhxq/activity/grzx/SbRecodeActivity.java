package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.PropertyListResult;
import norrira.com.cn.zhxq.bean.PropertyResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报修记录：点一条看进度详情（InfoActivity）
 */
public class SbRecodeActivity extends ActivityFrame {

	private ListView listview;
	private TextView tv_nodata;
	private List<PropertyResult> list = new ArrayList<PropertyResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_sb_recode);
		AppendTitleBody1();
		SetTopBarTitle("报修记录");
		listview = (ListView) findViewById(R.id.listview);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SbRecodeActivity.this, InfoActivity.class);
				intent.putExtra("propertyResult", list.get(position));
				startActivityForResult(intent, 1);
			}
		});
		getRecode();
	}

	private void getRecode() {
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetUserRepairList.flow",
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },
						{ "gid", SharepreferenceUtil.getDate(this, "gid", "zhxq") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(SbRecodeActivity.this, "玩命加载中...");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						PropertyListResult r = result.read(PropertyListResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (r == null || !"Y".equals(r.getRet())) {
							showCrouton(r == null ? "获取报修记录失败" : r.getRetMsg());
							return;
						}
						list = r.getInfo();
						List<String> rows = new ArrayList<String>();
						for (PropertyResult p : list) {
							rows.add(p.getTimes() + "  " + p.getStateName() + "\n" + p.getContent());
						}
						listview.setAdapter(new ArrayAdapter<String>(SbRecodeActivity.this,
								android.R.layout.simple_list_item_1, rows));
						tv_nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton(getResources().getString(R.string.app_net_error));
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getRecode();
	}
}
